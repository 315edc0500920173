package com.eldedex.app;

import static com.eldedex.app.MainScreens.shown;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eldedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Main shows the menu the stand-in keeps for the user, and a tap opens the screen its key names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MainMenuTest {

    @Test
    public void theStandInsLayoutShowsAndATapOpensItsScreen() throws Exception {
        StandInFixture.login("U001", "alice123");
        // Inventory is no default of the app's menus.xml: it shows because the stand-in's layout has it
        Main main = MainScreens.startMain("Inventory");
        assertFalse(StandInFixture.app().mainTopView.findViewById(R.id.msg_btn).isShown());   // no notice, no bar
        ((View) shown(main.findViewById(R.id.listViewMenu), "Inventory").getParent().getParent()).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Inventory_Activity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void modulesWithoutTheRightStayOffTheMenu() throws Exception {
        // Brian may run customers, products and approvals only; Salespeople is a default of menus.xml
        StandInFixture.login("U002", "brian456");
        Main main = MainScreens.startMain("Customers");
        assertNotNull(shown(main.findViewById(R.id.listViewMenu), "Products"));
        assertNull(shown(main.findViewById(R.id.listViewMenu), "Salespeople"));
    }
}
