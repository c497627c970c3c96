#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes
# (test-only AARs into target/test-classes), and makes R and target/resources.ap_ with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
# Resources of dependents come before those they depend on, so theirs win.
order="design android-rate recyclerview-fastscroll appcompat-v7 recyclerview-v7 transition support-v4
  support-fragment support-core-ui support-media-compat support-core-utils animated-vector-drawable
  support-vector-drawable support-compat"
res=() pkgs=()
for f in $t/aars/test/*.aar; do
  n=$(basename "$f" .aar) && d=$t/aar/$n && out=$t/test-classes
  [ -e "$t/aars/main/$n.aar" ] && out=$t/classes
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out; done
done
for a in $order; do
  d=$(ls -d $t/aar/$a-[0-9]*)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
