#!/bin/bash
# Run by exec-maven-plugin (phase generate-sources) after dependency:build-classpath has written the
# AAR files (':'-separated) to target/aars.txt (compile scope) and target/test-aars.txt (test scope).
# Unpacks each AAR's classes onto the class path, then compiles the app's resources over the AARs'
# into target/resources.ap_ (read by Robolectric) and R.java for the app and each library package.
set -euo pipefail
shopt -s nullglob
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(); declare -A rtxt; n=0
unpack() {  # $1: list of AARs, $2: classes directory
  for a in $(tr : ' ' < "$1"); do
    n=$((n+1)); d=$t/aar/$n-$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$2"; done
    if [ "$2" = $t/classes ]; then
      if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then rtxt[$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)]+=" $d/R.txt"; fi
    fi
  done
}
unpack $t/aars.txt $t/classes
unpack $t/test-aars.txt $t/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --output-text-symbols $t -F $t/resources.ap_
# R.java of each library package: only the symbols of its own R.txt, ids from the app's target/R.txt
for p in "${!rtxt[@]}"; do
  f=$t/generated-sources/r/${p//.//}/R.java; mkdir -p "${f%/*}"
  awk 'NR == FNR { v[$2 " " $3] = $0; next } ($2 " " $3) in v && !s[$2 " " $3]++ { print v[$2 " " $3] }' \
      $t/R.txt ${rtxt[$p]} | sort -k2,2 -k3,3 | awk -v pkg="$p" '
    BEGIN { print "package " pkg ";\npublic final class R {" }
    $2 != c { if (c != "") print "  }"; c = $2; print "  public static final class " c " {" }
    { ty = $1; nm = $3; $1 = $2 = $3 = ""; print "    public static final " ty " " nm " = " substr($0, 4) ";" }
    END { if (c != "") print "  }"; print "}" }' > "$f"
done
