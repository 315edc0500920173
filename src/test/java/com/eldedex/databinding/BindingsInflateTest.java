/*
 * Checks that each generated view-binding class in this package inflates its layout: it lists the
 * binding class files beside one known binding, loads each by name and calls its static inflate
 * with a fresh themed activity's inflater.
 */
package com.eldedex.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.eldedex.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout, inflated through its binding class under the app's theme, binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyLayoutBinds() throws Exception {
        // Reaching the directory through one known binding's class file needs the classes to sit
        // as loose files, not inside a jar.
        File dir = new File(ActivityLoginBinding.class.getResource("ActivityLoginBinding.class").toURI()).getParentFile();
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class"));
        Arrays.sort(names);
        // A floor on the count stops an empty or partial listing from passing with nothing
        // checked.
        assertTrue(names.length >= 218);
        for (String name : names) {
            Class<?> binding = Class.forName("com.eldedex.databinding." + name.replace(".class", ""));
            // a fresh activity each: layouts with a map <fragment> may not share one
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
            activity.setTheme(R.style.SUNTheme_Basic);
            LayoutInflater inflater = activity.getLayoutInflater();
            try {
                ViewBinding b = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(name, b.getRoot());
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever inflate threw, so this rethrows the real cause under
                // the failing binding's name.
                throw new AssertionError(name + " does not bind", e.getCause());
            }
        }
    }
}
