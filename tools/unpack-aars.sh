#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied (classes.jar and libs/*.jar into target/classes, or
# target/test-classes for test-only ones), then lets Debian's aapt make the R classes of the app and of the AARs.
set -euo pipefail
aars=$1 rdir=$2 target=$3
mkdir -p "$target/classes" "$target/test-classes" "$rdir" "$target/aar-res"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/classes"
  case "$name" in androidx.test.*) out="$target/test-classes" ;; esac
  tmp="$target/aar-res/$name"
  rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$out"
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  case "$name" in androidx.core.*|androidx.test.*) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then res+=(-S "$tmp/res"); fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" com.melrolix.blankboard com.melrolix.commons com.mellarix.mediautils | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" --extra-packages "$extra" -F "$target/resources.ap_"
