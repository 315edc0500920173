/*
 * Shows a patrol menu with a back button and two entries. The add entry opens Patrol_Main_Details
 * with "activity_stute" set to 0. The query entry calls CallQueryWin.Call_PatrolQueryWin with this
 * activity. Neither entry waits for a result, and no state is kept beyond the view fields.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.eldedex.R;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

public class Patrol_Activity extends BaseActivity {
    private TitleTextView title_textView;
    private SunImageButton BackBtn;
    private LinearLayout add_patrol_layout, query_patrol_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.patrol_title));

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        add_patrol_layout = findViewById(R.id.add_patrol_layout);
        add_patrol_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // Passes 0 in "activity_stute" to the details screen it opens.
                intent.putExtra("activity_stute", 0);
                intent.setClass(Patrol_Activity.this, Patrol_Main_Details.class);
                startActivity(intent);
            }
        });

        query_patrol_layout = findViewById(R.id.query_patrol_layout);
        query_patrol_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CallQueryWin.Call_PatrolQueryWin(Patrol_Activity.this);
            }
        });

    }


}
