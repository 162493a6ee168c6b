import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Copies the first commit's sources into the build, less the files named in the out-of-build list.
 * Usage: java tools/Sources.java <src dir> <list file> <out dir>
 * The list names one path a line, relative to the src dir, then its reason; '#' starts a comment.
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), out = Paths.get(args[2]);
        Set<String> left = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String path = line.replaceAll("#.*", "").trim().split("\\s+")[0];
            if (!path.isEmpty()) left.add(path);
        }
        if (Files.exists(out)) {
            try (Stream<Path> old = Files.walk(out)) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        int copied = 0, missing = 0;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (left.remove(rel)) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(p, to);
                copied++;
            }
        }
        for (String stale : left) {
            System.out.println("[Sources] listed but not found: " + stale);
            missing++;
        }
        System.out.println("[Sources] " + copied + " files in the build, " + args[1] + " keeps the rest out" + (missing > 0 ? " (" + missing + " stale lines)" : ""));
    }
}
