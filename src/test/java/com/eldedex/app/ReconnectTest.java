package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.standin.StandInServer;
import com.eldedex.ui.TitleTextView;

import org.apache.mina.core.session.IoSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the socket drops, the title bar reconnects at once: a new connection and the
 * protocol-80 login. The stand-in's licence check refuses it, so the bar ends in its failed state.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Test
    public void theTitleReconnectsAfterTheSocketDrops() throws Exception {
        StandInFixture.login("U001", "alice123");
        SunApplication app = StandInFixture.app();
        Main main = MainScreens.startMain("Customers");
        int refused = StandInServer.REFUSED_LOGINS.size();

        IoSession socket = (IoSession) StandInFixture.field("session").get(app.Pub_SunGate);
        socket.closeNow();

        TitleTextView title = main.findViewById(R.id.title_textView);
        View retry = title.getChildAt(title.getChildCount() - 1);   // the refresh icon of the failed state
        idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(refused + 1, StandInServer.REFUSED_LOGINS.size());
        assertEquals(Integer.valueOf(23), StandInServer.REFUSED_LOGINS.get(refused));
        assertFalse(app.Pub_SunGate.IsConnected());
        TextView text = (TextView) title.getChildAt(1);
        assertEquals(app.getString(R.string.main_menu) + " " + app.getString(R.string.app_error_no_network),
                text.getText().toString());
    }
}
