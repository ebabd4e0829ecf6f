#!/bin/bash
# Android resource + AAR step of the Maven build (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin has copied the AARs to target/aar/main/*.aar (compile scope) and target/aar/test/*.aar.
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (test AARs: target/test-classes),
#  2. patches AAR resources so that Debian's aapt v1 (API 29 framework) accepts them,
#  3. runs aapt: resource APK target/resources.ap_ + R.java for the app package and each library package,
#  4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
# Needs the Debian packages aapt, android-framework-res and unzip.
set -euo pipefail
T=$1 MANIFEST=$2 RES=$3 RPKG=$4 ASSETS=${5:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
for t in "$AAPT" unzip; do
  command -v "$t" >/dev/null || { echo "android-res: missing $t (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-res: missing $FW (apt-get install -y android-framework-res)" >&2; exit 1; }

S=(); PKGS=()
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  mkdir -p "$dest"
  for f in "$T/aar/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="${f%.aar}"; rm -rf "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    [ "$scope" = main ] || continue               # test AARs: classes only
    if [ -d "$d/res" ]; then
      # aapt v1 + API-29 framework: drop API 30+ qualified dirs, rewrite aapt2-only syntax
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9]|[1-9][0-9]{2})' -exec rm -rf {} +
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      S+=(-S "$d/res")
    fi
    # library package + R.txt: its classes reference <package>.R, generated below with the app's ids
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
    fi
  done
done

rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

GEN="$T/generated-sources/aapt"; rm -rf "$GEN" "$T/R-stale.txt"; mkdir -p "$GEN"
# RES and ASSETS may each list several directories, separated by ':' (the first takes precedence)
R=(); IFS=: read -ra D <<< "$RES"; for r in "${D[@]}"; do R+=(-S "$r"); done
A=(); IFS=: read -ra D <<< "$ASSETS"; for a in "${D[@]}"; do if [ -d "$a" ]; then A+=(-A "$a"); fi; done
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${R[@]}" "${S[@]}" "${A[@]}" -I "$FW" \
  --custom-package "$RPKG" -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"

# R.java for each library package: the symbols of the AAR's R.txt, with the ids aapt gave them in target/R.txt
for pkg in $(printf '%s\n' "${PKGS[@]}" | cut -d= -f1 | sort -u); do
  [ "$pkg" = "$RPKG" ] && continue
  files=$(printf '%s\n' "${PKGS[@]}" | awk -F= -v p="$pkg" '$1 == p { print $2 }')
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[k] = v } else val[k] = $4; next }
    ($2 " " $3) in seen { next }
    { k = $2 " " $3; seen[k] = 1; types[$2] = 1
      if ($1 == "int[]") body[$2] = body[$2] "    public static final int[] " $3 " = " ((k in arr) ? arr[k] : "{}") ";\n"
      else { body[$2] = body[$2] "    public static final int " $3 " = " ((k in val) ? val[k] : "0") ";\n"; if (!(k in val)) missing++ } }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in types) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}"
          if (missing) print pkg ": " missing > "/dev/stderr" }
  ' "$T/R.txt" $files > "$out" 2>>"$T/R-stale.txt"
done

P="$T/test-classes/com/android/tools"; mkdir -p "$P"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$T/resources.ap_" "$RPKG" > "$P/test_config.properties"
echo "android-res: $(( ${#S[@]} / 2 )) AAR res dirs, $(printf "%s\n" "${PKGS[@]}" | cut -d= -f1 | sort -u | wc -l) library R packages -> $T/resources.ap_"
