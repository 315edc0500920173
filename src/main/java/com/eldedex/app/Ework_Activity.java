/*
 * Menu screen with two entries: one opens Ework_Calendar_Activity and the other opens
 * Ework_Other_Activity. The title back button closes it.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.eldedex.R;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

public class Ework_Activity extends BaseActivity {

	private TitleTextView title_textView;
    private SunImageButton BackBtn;
    private LinearLayout my_ework_layout, other_ework_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ework);
		
		// ========== 標題 ==========
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.ework_title));

        // ========== 按鈕 ==========
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                // Closes only this screen and returns to whichever screen opened it.
                finish();
            }
        });


        // Each whole layout acts as a button, and the screen it opens stacks on top of this one,
        // so going back returns here.
        my_ework_layout = findViewById(R.id.my_ework_layout);
        my_ework_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Ework_Activity.this, Ework_Calendar_Activity.class);
				startActivity(intent);
			}
		});

        other_ework_layout = findViewById(R.id.other_ework_layout);
        // Works the same way as the first entry but opens Ework_Other_Activity, with no extras
        // passed.
        other_ework_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(Ework_Activity.this, Ework_Other_Activity.class);
                startActivity(intent);
            }
        });
		

	}
	


}
