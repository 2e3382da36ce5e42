#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path, compiles the app's and the libraries' resources
# with Debian's aapt, and writes the R classes of the app and of each library package.
set -euo pipefail
base=${1:-.}
out=$base/target
unpacked=$out/aar
gen=$out/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

res_args=()
libs=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    # androidx.test's AARs come with Robolectric: their classes belong to the tests only.
    classes=$out/classes
    case "$name" in monitor-*|espresso-*) classes=$out/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Library resource syntax that aapt v1 rejects, rewritten to what it reads.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):$dir/R.txt")
    fi
done
rm -f "$out/classes/module-info.class"

# The app's R holds constants (its switch statements need them); the library R classes below do not.
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$out/resources.ap_" --output-text-symbols "$out"

# One R class per library package, holding the names of the library's own R.txt with the values
# that aapt gave them in the app.
for lib in "${libs[@]}"; do
    pkg=${lib%%:*}
    [ "$pkg" = com.neo.dev.seductionn ] && continue
    mkdir -p "$gen/${pkg//.//}"
    awk -v pkg="$pkg" '
        FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); app[key] = $1 "\t" line; next }
        (($2 " " $3) in app) && !seen[$2 " " $3]++ {
            split(app[$2 " " $3], v, "\t")
            value = v[2]
            if (v[1] == "int[]") { gsub(/^\{ */, "{ ", value) }
            body[$2] = body[$2] "        public static " v[1] " " $3 " = " value ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (type in body) print "    public static final class " type " {\n" body[type] "    }"
            print "}"
        }' "$out/R.txt" "${lib#*:}" > "$gen/${pkg//.//}/R.java"
done

# Where Robolectric finds the merged manifest and the compiled resources.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(cd "$base" && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_custom_package=com.neo.dev.seductionn
EOF
