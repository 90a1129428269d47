package com.allerex.yjzx2017.partk;

import android.app.Activity;
import android.content.Intent;

import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintWriter;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class SmokeScratch extends PartKBase {
    @Test
    public void smoke() throws Exception {
        signIn(LI);
        String[] names = System.getProperty("screens", "").split(",");
        for (String n : names) {
            String[] parts = n.split(":");
            try {
                Class<? extends Activity> cls = Class.forName("com.allerex.yjzx2017." + parts[0]).asSubclass(Activity.class);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
                for (int k = 1; k + 1 < parts.length; k += 2) {
                    String v = parts[k + 1];
                    if (v.startsWith("i")) i.putExtra(parts[k], Integer.parseInt(v.substring(1)));
                    else i.putExtra(parts[k], v.substring(1));
                }
                Activity a = Robolectric.buildActivity(cls, i).setup().get();
                settle(2500);
                System.out.println("[smoke] " + n + " OK texts=" + texts(a.getWindow().getDecorView()) + " toast=" + ShadowToast.getTextOfLatestToast());
            } catch (Throwable t) {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                String s = sw.toString();
                System.out.println("[smoke] " + n + " FAIL " + s.substring(0, Math.min(3000, s.length())));
            }
        }
    }
}
