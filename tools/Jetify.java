import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Rewrites AARs/JARs built against the old support library (android.support.*) to AndroidX, in place,
 * like Gradle's android.enableJetifier=true. Run by maven-antrun-plugin (Ant java sourcefile=...).
 */
public class Jetify {
  @SuppressWarnings("deprecation") // createProcessor3 is what AGP 7 used; fine here
  public static void main(String[] args) throws Exception {
    Processor processor = Processor.Companion.createProcessor3(
        ConfigParser.INSTANCE.loadDefaultConfig(),
        false, // reversedMode
        false, // rewritingSupportLib
        true,  // useFallbackIfTypeIsMissing
        false, // allowAmbiguousPackages
        true,  // stripSignatures
        null); // dataBindingVersion
    for (String path : args) {
      File in = new File(path);
      // The result goes to a sibling file and replaces the input only after transform2 returns, so
      // a failed run leaves the original intact.
      File out = new File(path + ".jetified");
      processor.transform2(Set.of(new FileMapping(in, out)), true, false);
      Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.out.println("jetified " + in.getName());
    }
  }
}
