/*
 * A fragment that shows the layout named by the integer "mainlayoutRes" in its arguments, and
 * falls back to main_menu otherwise.
 */
package com.eldedex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldedex.R;

public class TabFragment extends Fragment {
    private int mainlayoutRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainlayoutRes= R.layout.main_menu;
        {
            Bundle bundle=getArguments();
            // getInt returns 0 for a missing key, so an absent key and an explicit 0 both keep
            // main_menu.
            if (bundle!=null && bundle.getInt("mainlayoutRes")!=0){
                mainlayoutRes=bundle.getInt("mainlayoutRes");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(mainlayoutRes, container, false);
    }

}
