/*
 * Robolectric tests of the product screens against the seeded database. The product lookup is
 * opened as the menu would open it. A product is picked from it to reach its stock by warehouse,
 * the warehouse detail and the picture view. Adding a product fills its unit and warehouse from
 * their own lookups, and the saved row is then found by search. Editing refuses an empty name and
 * shows the new name and spec once saved. Screens load in the background, so each step waits with
 * idleUntil, and results are checked against SQL rows where the database holds the answer.
 */
package com.eldedex.app;

import static com.eldedex.app.CustTest.value;
import static com.eldedex.app.MasterScreens.host;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.data.Prdt1Info;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.standin.Store;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product lookup, a product's stock, detail and picture, adding and modifying a product. */
@RunWith(RobolectricTestRunner.class)
public class PrdtTest {

    /**
     * Logs in and opens the product lookup with Prdt1_Activity as the screen a picked row leads
     * to. It returns once at least four rows have loaded.
     */
    private QueryWin openProducts() throws Exception {
        MasterScreens.login();
        Activity menu = host();
        // what CallMenu does for the menu key PrdtQueryWin
        CallQueryWin.Call_PrdtQueryWin(menu, 0, true, "com.eldedex.app.Prdt1_Activity", null, false);
        QueryWin win = next(menu, QueryWin.class);
        idleUntil(() -> rows(win, 1).size() >= 4);
        return win;
    }

    /**
     * Finds the row by a linear scan of the product numbers. A number that is not listed runs past
     * the end and throws IndexOutOfBoundsException rather than failing an assertion.
     */
    private Prdt1_Activity open(QueryWin win, String prdNo) {
        List<QueryWinInfo> all = rows(win, 1);
        int row = 0;
        while (!all.get(row).getBil_No().equals(prdNo))
            row++;
        shadowOf((ListView) win.findViewById(R.id.lvShow)).performItemClick(row);
        Prdt1_Activity prdt = next(win, Prdt1_Activity.class);
        ListView stock = prdt.findViewById(R.id.prdt1ListView);
        // Waits until the stock list has no footer views and the summary text is set, which is
        // taken as the stock load being complete.
        idleUntil(() -> stock.getFooterViewsCount() == 0 && text(prdt, R.id.sun_obj).length() > 0);
        return prdt;
    }

    /**
     * Reads the whole body served at the address and closes the stream. The method is
     * package-visible and static, so PhotoTest reuses it to fetch pictures.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the field
     * when saving.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void productShowsStockDetailAndPicture() throws Exception {
        QueryWin win = openProducts();
        // the group bar's second entry: merchandise only
        win.findViewById(R.id.RadioButton2).performClick();
        // Waiting for P002 to drop out shows the filter has been applied. Every row left must then
        // have KND '1' in the database.
        idleUntil(() -> rows(win, 1).stream().noneMatch(r -> r.getBil_No().equals("P002")));
        for (QueryWinInfo row : rows(win, 2))
            assertEquals("1", Store.row("SELECT KND FROM PRDT WHERE COMPNO = 'C01' AND PRD_NO = ?", row.getBil_No()).getString("KND"));

        Prdt1_Activity prdt = open(win, "P001");
        assertEquals("Steel Bolt M8", text(prdt, R.id.sun_no));
        assertEquals("M8 x 40", text(prdt, R.id.sun_sub_no));
        // The summary joins two labels with their counts, existing 1500 and available 1300,
        // separated by a newline.
        assertEquals(prdt.getString(R.string.prdt1_existingInventory) + "1500\n"
                + prdt.getString(R.string.prdt1_availableInventory) + "1300", text(prdt, R.id.sun_obj));
        ListView stock = prdt.findViewById(R.id.prdt1ListView);
        // P001 is stocked in two warehouses, and the second row is the East depot.
        assertEquals(2, stock.getAdapter().getCount());
        Prdt1Info east = (Prdt1Info) stock.getItemAtPosition(1);
        assertEquals("East depot", east.getWh_name());

        // Picking the first warehouse row opens its detail, whose quantity, on-order and price
        // values are read by field name.
        shadowOf(stock).performItemClick(0);
        Prdt1detail_Activity detail = next(prdt, Prdt1detail_Activity.class);
        idleUntil(() -> !value(detail, R.id.prdt1ListView, "QTY").isEmpty());
        assertEquals("1200", value(detail, R.id.prdt1ListView, "QTY"));
        assertEquals("1000", value(detail, R.id.prdt1ListView, "QTY_EXIST"));
        assertEquals("300", value(detail, R.id.prdt1ListView, "QTY_ON_ODR"));
        assertEquals("0.35", value(detail, R.id.prdt1ListView, "UPR"));

        // the picture: the big view gets the address the stored picture is served from
        detail.findViewById(R.id.headimage).performClick();
        BigImageActivity big = next(detail, BigImageActivity.class);
        String url = big.getIntent().getStringExtra("original_url");
        // The address handed to the big view must serve exactly the bytes stored for P001 in the
        // photo table.
        assertArrayEquals(MasterScreens.storedPic("Prdt", "P001"), get(url));
    }

    @Test
    public void addedProductIsFoundInTheLookup() throws Exception {
        QueryWin win = openProducts();
        // On the lookup, the title button opens the add screen.
        MasterScreens.titleButton(win);
        AddPrdt_Activity add = next(win, AddPrdt_Activity.class);
        type(add, R.id.ed_prdno, "P005");
        type(add, R.id.ed_prdname, "Brass Hinge");
        // unit and warehouse from their lookups
        add.findViewById(R.id.layout_ut).performClick();
        QueryWin units = next(add, QueryWin.class);
        idleUntil(() -> rows(units, 1).size() == 4);
        // The third unit row is BOX. Below, the second warehouse row is W02.
        shadowOf((ListView) units.findViewById(R.id.lvShow)).performItemClick(2);
        MasterScreens.back(units, add);
        assertEquals("BOX", text(add, R.id.tv_utname));
        add.findViewById(R.id.layout_wh).performClick();
        QueryWin whs = next(add, QueryWin.class);
        idleUntil(() -> rows(whs, 1).size() == 3);
        shadowOf((ListView) whs.findViewById(R.id.lvShow)).performItemClick(1);
        MasterScreens.back(whs, add);
        assertEquals("W02", text(add, R.id.tv_wh));

        MasterScreens.titleButton(add);
        // After a successful save the screen clears the product number field, so the empty field
        // marks that the save is done.
        idleUntil(() -> text(add, R.id.ed_prdno).isEmpty());
        assertEquals(add.getString(R.string.common_save_ok), MasterScreens.toast());
        assertEquals("BOX", Store.row("SELECT UT FROM PRDT WHERE COMPNO = 'C01' AND PRD_NO = 'P005'").getString("UT"));

        // The add screen is closed explicitly, since a successful save leaves it open.
        add.finish();
        MasterScreens.back(add, win);
        // The lowercase search still finds Brass Hinge, and it must be the only match.
        MasterScreens.search(win, "hinge");
        idleUntil(() -> rows(win, 1).size() == 1 && rows(win, 1).get(0).getBil_No().equals("P005"));
    }

    @Test
    public void modifiedProductIsShownAndAnEmptyNameIsRefused() throws Exception {
        Prdt1_Activity prdt = open(openProducts(), "P004");
        MasterScreens.titleButton(prdt);
        AddPrdt_Activity edit = next(prdt, AddPrdt_Activity.class);
        idleUntil(() -> text(edit, R.id.ed_prdname).equals("Paint Brush"));
        // In edit mode the product number cannot be changed. The unit shows its code and the
        // warehouse its name.
        assertFalse(edit.findViewById(R.id.ed_prdno).isEnabled());
        assertEquals("3", text(edit, R.id.tv_ut));
        assertEquals("Main warehouse", text(edit, R.id.tv_whname));

        // A blank name is refused with a toast, and the screen stays open without saving.
        type(edit, R.id.ed_prdname, "");
        MasterScreens.titleButton(edit);
        assertEquals(edit.getString(R.string.addprdt_activity_prdname_null), MasterScreens.toast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.ed_prdname, "Paint Brush Wide");
        type(edit, R.id.ed_spc, "75 mm, 12 per box");
        MasterScreens.titleButton(edit);
        idleUntil(edit::isFinishing);
        MasterScreens.back(edit, prdt);
        // Back on the product screen, the data reloads and shows the new name and spec.
        idleUntil(() -> text(prdt, R.id.sun_no).equals("Paint Brush Wide"));
        assertEquals("75 mm, 12 per box", text(prdt, R.id.sun_sub_no));
    }
}
