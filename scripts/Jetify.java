// Moves the classes of an AAR built on the old support library onto AndroidX, as Android's Jetifier does:
// rewrites the support-library names in each class file's constant pool (class names, descriptors,
// signatures) to their AndroidX names. Only the names an AAR of this build uses are mapped (uCrop 2.2.0).
//   java Jetify.java < class files, one path a line
// scripts/android-prep.sh runs it on the AARs whose classes name android/support/.
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Jetify {

    /** support name (prefix) -> AndroidX name, in the slashed form of class files. */
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int changed = 0;
        for (String line; (line = in.readLine()) != null; ) {
            Path file = Paths.get(line.trim());
            if (!line.trim().isEmpty() && Files.isRegularFile(file) && rewrite(file)) {
                changed++;
            }
        }
        System.out.println("jetify: " + changed + " classes moved to AndroidX names");
    }

    static String map(String s) {
        for (String[] m : MAP) {
            s = s.replace(m[0], m[1]);
        }
        return s;
    }

    static boolean rewrite(Path file) throws IOException {
        byte[] bytes = Files.readAllBytes(file);
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String s = in.readUTF();
                    String t = map(s);
                    changed |= !t.equals(s);
                    out.writeUTF(t);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException(file + ": constant tag " + tag);
            }
        }
        if (changed) {
            in.transferTo(out);
            out.flush();
            Files.write(file, buf.toByteArray());
        }
        return changed;
    }
}
