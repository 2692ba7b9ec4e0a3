#!/bin/bash
# Compile res/ with Debian aapt so every resource gets the id that the committed R.java gives it.
# usage: gen-res.sh <committed R.java> <res dir> <AndroidManifest.xml> <out dir>
set -euo pipefail
RJAVA=$1; RES=$2; MANIFEST=$3; OUT=$4
FW=/usr/share/android-framework-res/framework-res.apk
# a new machine lacks Debian's aapt and framework resources: install them (root, as on these machines)
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null; fi
rm -rf "$OUT"; mkdir -p "$OUT/pass1" "$OUT/pass2" "$OUT/res/values"
cp -r "$RES"/. "$OUT/res/"
# "type name 0xid" for every int constant of an R.java (styleable index ints have no 0x, skipped)
list() { awk '/static final class /{t=$5} /static final int [A-Za-z0-9_]+=0x/{s=$0; sub(/.*int /,"",s); sub(/;.*/,"",s); split(s,a,"="); print t, a[1], a[2]}' "$1" | sort; }
list "$RJAVA" > "$OUT/committed.txt"
# 1) declare every id of R.java (aapt1 rejects <public type="id"> for ids only created by @+id in layouts)
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '$1=="id"{printf "  <item type=\"id\" name=\"%s\"/>\n",$2}' "$OUT/committed.txt"
  echo '</resources>'; } > "$OUT/res/values/zz_gen_ids.xml"
# 2) pass 1: learn what res/ defines
aapt package -f -M "$MANIFEST" -S "$OUT/res" -I "$FW" -J "$OUT/pass1"
list "$(find "$OUT/pass1" -name R.java)" > "$OUT/defined.txt"
# 3) public.xml = defined ∩ committed, with committed ids (aapt1 errors on public names that are not defined)
awk 'NR==FNR{id[$1" "$2]=$3; next} ($1" "$2) in id {print $1, $2, id[$1" "$2]; next} {print "gen-res: WARNING not in committed R.java: "$1"/"$2 > "/dev/stderr"}' \
  "$OUT/committed.txt" "$OUT/defined.txt" > "$OUT/public.txt"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '{printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n",$1,$2,$3}' "$OUT/public.txt"
  echo '</resources>'; } > "$OUT/res/values/zz_gen_public.xml"
# 4) pass 2: the real apk (R.java goes to $OUT/pass2, never compiled)
aapt package -f -M "$MANIFEST" -S "$OUT/res" -I "$FW" -J "$OUT/pass2" -F "$OUT/resources.ap_"
# 5) verify
list "$(find "$OUT/pass2" -name R.java)" > "$OUT/final.txt"
if ! comm -23 "$OUT/final.txt" "$OUT/committed.txt" > "$OUT/mismatch.txt" || [ -s "$OUT/mismatch.txt" ]; then
  echo "gen-res: ids differing from committed R.java:"; cat "$OUT/mismatch.txt"; exit 1; fi
echo "gen-res: OK $(wc -l < "$OUT/public.txt") public resources, apk $OUT/resources.ap_"
