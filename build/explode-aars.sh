#!/bin/bash
# Unpacks each AAR that dependency:copy-dependencies put under $1 (one folder per artifact):
# its classes.jar (and libs/*.jar) into $2 (the module's target/classes), its res/ kept beside it
# for aapt, with the three aapt2-only constructs that aapt v1 rejects rewritten.
set -e
AARS="$1"; CLASSES="$2"; OUT="$(dirname "$CLASSES")/aar"
rm -rf "$OUT"; mkdir -p "$OUT" "$CLASSES"
: > "$OUT/packages.txt"
for aar in "$AARS"/*/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$OUT/$name"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$CLASSES" && jar xf "$j")
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
  if [ -s "$dir/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$OUT/packages.txt"
  fi
done
rm -rf "$CLASSES/META-INF/"*.SF "$CLASSES/META-INF/"*.RSA "$CLASSES/META-INF/"*.DSA
