// Build step (run by the maven-antrun "aapt" execution): rewrites support-library AARs to androidx with the
// served jetifier-processor. Usage: java -cp <jetifier jars> Jetify.java IN_DIR OUT_DIR
// Every IN_DIR/<name>.aar is written as OUT_DIR/<name>-aar/<name>.aar, which the build then unzips like the others.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]), out = new File(args[1]);
        Set<FileMapping> jobs = new HashSet<>();
        File[] aars = in.listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            String name = aar.getName().substring(0, aar.getName().length() - 4);
            File target = new File(new File(out, name + "-aar"), aar.getName());
            if (target.isFile() && target.lastModified() >= aar.lastModified()) continue;
            target.getParentFile().mkdirs();
            jobs.add(new FileMapping(aar, target));
        }
        if (jobs.isEmpty()) return;
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        p.transform2(jobs, true, false);
        for (FileMapping m : jobs) System.out.println("jetified " + m.getFrom().getName() + " -> " + m.getTo());
    }
}
