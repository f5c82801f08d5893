#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from the project dir, after
# dependency:copy-dependencies copied the AARs to target/aar-files/{main,test}.
#  1. unzip each AAR into target/aar/<file name>/
#  2. AAR classes.jar + libs/*.jar -> target/classes (main) / target/test-classes (test)
#  3. aapt: app res + every AAR's res -> R.java (app + library packages) and target/app.ap_
set -eu
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res
OUT=$T/generated-sources/r
for t in aapt unzip; do command -v $t >/dev/null || { echo "missing $t: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "missing $FW: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$OUT"
mkdir -p "$T/aar" "$OUT" "$T/classes" "$T/test-classes"

extract() { # $1 = aar-files subdir, $2 = classes dir
  for f in "$T/aar-files/$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && { unzip -qo "$j" -d "$2" || [ $? -eq 1 ]; }  # 1 = warning (e.g. empty jar)
    done
  done
  return 0
}
extract main "$T/classes"
extract test "$T/test-classes"

# -S: app res first (highest priority), then each main AAR's res.
# --extra-packages: every AAR whose R.txt is non-empty (its classes reference <package>.R).
S="-S src/main/res"
PKGS=""
for f in "$T/aar-files/main"/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d/res" ] && S="$S -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done

A=""; [ -d src/main/assets ] && A="-A src/main/assets"

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FW" \
  $S $A \
  -J "$OUT" \
  --extra-packages "$PKGS" \
  -F "$T/app.ap_"
