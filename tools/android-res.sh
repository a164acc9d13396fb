#!/usr/bin/env bash
# Resource step of the Maven build (no Android SDK here): unpacks the aars that Maven resolved,
# pins aapt's ids to the hand-written R.java and packages res/ and assets/ with Debian's aapt1.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R=src/main/java/com/privotix/growminer/R.java
mkdir -p "$T/aar" "$T/gen" target/classes target/test-classes
rm -rf "$T/gen"/* "$T/res"

RES_DIRS=()
PACKAGES=()
unpack() {   # unpack <aar list file> <classes dir> <collect res: yes|no>
    [ -s "$1" ] || return 0
    local list a d
    IFS=: read -r -a list < "$1" || true
    for a in "${list[@]}"; do
        d=$T/aar/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1
        if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1; done; fi
        [ "$3" = yes ] || continue
        local pkg
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            # aapt1 reads <id name="x"/> (written by aapt2) only as <item type="id" name="x"/>
            find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
            RES_DIRS+=("$d/res")
            PACKAGES+=("$pkg")
        elif [ -s "$d/R.txt" ]; then
            PACKAGES+=("$pkg")
        fi
    done
}
unpack "$T/aars-main.txt" target/classes yes
# Aars that only tests use (androidx.test) go to the test classes.
if [ -s "$T/aars-test.txt" ]; then
    IFS=: read -r -a ALL < "$T/aars-test.txt" || true
    MAIN=":$(cat "$T/aars-main.txt" 2>/dev/null):"
    ONLY=()
    for a in "${ALL[@]}"; do [[ "$MAIN" == *":$a:"* ]] || ONLY+=("$a"); done
    if [ ${#ONLY[@]} -gt 0 ]; then (IFS=:; echo "${ONLY[*]}") > "$T/aars-testonly.txt"; unpack "$T/aars-testonly.txt" target/test-classes no; fi
fi

cp -r src/main/res "$T/res"
java tools/GenPublicXml.java gen "$APP_R" "$T/res/values/zz_public_from_R.xml" src/main/res "${RES_DIRS[@]}"

S_ARGS=()
for d in "${RES_DIRS[@]}"; do S_ARGS+=(-S "$d"); done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S "$T/res" "${S_ARGS[@]}" -A src/main/assets \
    ${EXTRA:+--extra-packages "$EXTRA"} -J "$T/gen" -m -F "$T/resources.ap_"

# The hand-written R stays the app's only R; aapt's must agree with it.
java tools/GenPublicXml.java check "$APP_R" "$T/gen/com/privotix/growminer/R.java"
rm -f "$T/gen/com/privotix/growminer/R.java"
