#!/bin/bash
# Android part of the Maven build, run by maven-antrun-plugin at generate-sources:
# unpacks the AARs that Maven copied to target/aar and puts their classes on the class path
# (target/classes),
# links src/main/res with the AARs' res/ through Debian's aapt into com.norvovia.R and the
# libraries' R classes (non-final ids) and packages them as target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "../../$dir/classes.jar"); fi
  for lib in "$dir"/libs/*.jar; do
    if [ -f "$lib" ]; then (cd target/classes && jar xf "../../$lib"); fi
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt knows no <id> tag, no format on a framework attr and no id used before it is
    # declared: give their older forms.
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's|="@id/|="@+id/|g' {} +
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F target/resources.ap_
