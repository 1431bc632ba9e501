#!/usr/bin/env bash
# Build step run by the pom: unpacks each AAR given, puts its classes in target/classes and makes
# R for the app and every library package with Debian's aapt (which reads target/xover.ap_ too).
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=()
pkgs=()
for aar in "$@"; do
    d=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$d/res" ]; then
        # aapt v1 knows neither <id name=".."/> nor the API 31 attribute android:lStar.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/r -F target/xover.ap_
