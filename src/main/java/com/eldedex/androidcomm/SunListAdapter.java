/*
 * Adapts a list of rows, where each row is a map from a group key to a Vector of SunMenu items,
 * and rearranges those items when one menu is dragged onto another. The drag entry point insert
 * first counts how many menus share each side's mod. Then removeItem takes the dragged menu out of
 * its source row, and addItem places it in the destination row, choosing the slot and the row
 * reported to the shared position listener from those counts. The drag methods number rows from 1,
 * while the BaseAdapter methods number them from 0. Data is changed in place: setItem,
 * removeItem(SunMenu), the public four-argument addItem, setRemove and remove redraw the list, but
 * the drag path does not.
 */
package com.eldedex.androidcomm;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldedex.common.SunMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

/**
 * Rows are Map objects even though the list is typed as List<Object>; every drag helper casts
 * them, so a row of another type makes that helper fail.
 */
public class SunListAdapter extends BaseAdapter{
	 /**
	  * Receives the row the list should move to after a cross-group drop; in this class toNext is
	  * always passed as true.
	  */
	 public interface IOnPositionListener{
		 void notifyPosition(int position,boolean toNext) ;
	 }
	 
	 /**
	  * Called once for every menu that removeItem(SunMenu) takes out of a vector.
	  */
	 public interface INotifyObjRemove{
		 void removeMenu(SunMenu sunMenu);
	 }
	 

	 
	  /**
	   * Number of reserved group names built into grpItem.
	   */
	  private static final int modSize=5;
	  /**
	   * Holds GROUP1 to GROUP5 under keys 0 to 4; getModelList skips row entries whose key equals
	   * one of these names.
	   */
	  private static HashMap<Integer, String> grpItem=new HashMap<Integer,String>(modSize);
	  /**
	   * Static, so one registered listener serves every adapter instance, and a later setter call
	   * replaces it for all of them.
	   */
	  private static INotifyObjRemove mINotifyObjRemove;
	  /**
	   * Replaces the listener shared by all instances; passing null disables all cross-group
	   * placement in addItem.
	   */
	  public static void setIOnPositionListener(IOnPositionListener mListener){
	        mOnPositionListener = mListener;
	    } 
	  
	  public static void setINotifyObjRemove(INotifyObjRemove mListener){
		  mINotifyObjRemove = mListener;
	  }
	  

	  private  static IOnPositionListener mOnPositionListener;
	 /**
	  * When true, a cross-group drag also moves the target menu into the dragged menu's old slot,
	  * turning the drag into a swap.
	  */
	 private boolean isTowChange=false;
	    /**
	     * Row index queued for remove(); -1 means nothing is queued.
	     */
	    public int remove_position = -1;
	    /**
	     * Only stored and returned here; nothing in this class reads it when drawing.
	     */
	    boolean isVisible = true;
	    
	    /**
	     * Each element is a row map from group key to Vector<SunMenu>.
	     */
	    private List<Object> mData;
	    
	    
	    static{
	    	// Runs once when the class loads, so the map is shared and filled before any adapter
	    	// exists.
	    	for(int xIdx=0;xIdx<modSize;xIdx++){
	    		grpItem.put(xIdx, "GROUP"+(xIdx+1));
	    	}
	    }
	    
	    
	    /**
	     * Keeps the caller's list reference, so later changes made through either side are visible
	     * to the other.
	     */
	    public SunListAdapter(List<Object> Data){
	        this.mData=Data;
	    }
	    
	   
	    /**
	     * Ids are positions, which change whenever rows are moved or removed.
	     */
	    public boolean hasStableIds(){
	    	return false;
	    }
	    

	    @Override
	    public int getCount() {
	    	// Null data counts as zero rows, but the other methods still expect a non-null list.
	    	if(mData==null){
	    		return 0;
	    	}
	        return mData.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Position is 0-based, unlike the from and to arguments of the drag methods.
	        return mData.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    /**
	     * Sets isTowChange for later cross-group drags.
	     */
	    public void setTowChange(boolean isChanged){
	    	isTowChange=isChanged;
	    }
	    
	   

		/**
		 * Returns the recycled view exactly as passed in, without creating or binding a row view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
		
		
		/**
		 * Returns the live backing list, not a copy; remove() relies on this to delete rows.
		 */
		public List<Object> getItem(){
			return mData;
		}
	    
	    /**
	     * Replaces the rows and redraws, unlike setListData.
	     */
	    public void setItem(List<Object> Data){
	    	mData=Data;
	    	notifyDataSetChanged();
	    }
	    
	    /**
	     * Appends a row without notifying the list; callers redraw when ready.
	     */
	    public void addItem(Map<String,Object> dataMap){
	    	mData.add(dataMap);
	    }
	    
	    
	    /**
	     * Removes the first equal occurrence from the top-level list, then inserts at position,
	     * counted after the removal. For [A, B, C], insert(0, C) gives [C, A, B]. If the menu was
	     * absent, the list simply grows by one.
	     */
	    public void insert(int position,SunMenu sunMenu){
	    	mData.remove(sunMenu);
	    	mData.add(position, sunMenu);
	    }
	    
	    /******************************************数据交换操作*********************************************/
	    public void insert(int from, int to, int firstTouchId, int endTouchId, SunMenu firstSunMenu,SunMenu endSunMenu, int inrect) {
	    	// Handles a drop of firstSunMenu onto endSunMenu. from and to are 1-based row numbers,
	    	// the touch ids are slot indexes inside each row's vector, and inRect tells where in
	    	// the target the drop landed, with values 1 and 3 handled below.
	    	Log.d("INFO", "from="+from+"  to="+to+"  firstTouchId="+firstTouchId+"  endTouchId="+endTouchId+" firstSunMenu="+firstSunMenu+"\n" +
					" firstSunMenuName"+firstSunMenu.getLabel()+" endSunMenu="+endSunMenu+" endSunMenuName:"+endSunMenu.getLabel());
             
	    	// All four counts are taken before removeItem changes anything. They therefore
	    	// describe the layout before the move, with the dragged menu still counted in its own
	    	// mod.
	    	int toSumSum=sumModExt(endSunMenu.getMod());
	    	int toSumTotalSum=sumMod(endSunMenu.getMod());
	    	int fromSumSum=sumModExt(firstSunMenu.getMod());
		    int fromSumTotalSum=sumMod(firstSunMenu.getMod());

    		// Removal must come first, because addItem skips any vector that still contains the
    		// dragged menu.
    		removeItem(from,to,firstTouchId,endTouchId,firstSunMenu,endSunMenu);	    	 
    		if (firstSunMenu != null) {
    			// addItem takes to before from, the reverse of removeItem's argument order.
    			addItem(to,from,endTouchId,firstSunMenu,endSunMenu,fromSumSum,toSumSum,fromSumTotalSum,toSumTotalSum,inrect);
    		}
	    }
	    
	    
	   //将原来的位置删除 
	    private void removeItem(int from,int to,int firstTouchId,int endTouchId,SunMenu startMenu,SunMenu endSunMenu){
	    	  // Takes startMenu out of row from-1 and, depending on mod and rows, puts endSunMenu
	    	  // where startMenu was. Same mod in the same row swaps both menus in place. Same mod
	    	  // across rows, or any cross-mod drag with isTowChange set, places endSunMenu into
	    	  // startMenu's slot through the four-argument addItem.
	    	  try{
	    		  // Rows are 1-based here; a from of 0 or past the end throws before anything
	    		  // changes, and the catch below absorbs it.
	    		  HashMap<String, Vector> firsHashMap=(HashMap<String, Vector>) getItem(from-1);
	    		  if(firsHashMap!=null&&firsHashMap.size()>0){
	    			    Iterator<Entry<String, Vector>> fIterator=firsHashMap.entrySet().iterator();
	    			    while(fIterator.hasNext()){
	    			    	Entry<String, Vector> fEntry=fIterator.next();
	    			    	Object sunMenu=fEntry.getValue();
	    			    	if(sunMenu instanceof Vector){
	    			    		Vector<SunMenu> vect=(Vector<SunMenu>)sunMenu;
	    			    	    if(vect.contains(startMenu)){
	    			    	    	//当model不等时 进行从新分组
	    			    	    	if(startMenu.getMod().equals(endSunMenu.getMod())){
	    			    	    		// Same row and same mod: an in-place swap of the two
	    			    	    		// menus' slots and Menu_Index values.
	    			    	    		if(from==to){
	    			    	    			vect.remove(endSunMenu);
	    			    	    			vect.remove(startMenu);
	    			    	    			// Both menus are removed before either is reinserted,
	    			    	    			// so the touch ids index into the shorter vector.
	    			    	    			int firstIdx=startMenu.getMenu_Index();
	    			    	    			int endIdx=endSunMenu.getMenu_Index();
	    			    	    			startMenu.setMenu_Index(endIdx);
	    			    	    			endSunMenu.setMenu_Index(firstIdx);
	    			    	    			//用于上到下的换位
	    			    	    			if(firstTouchId>endTouchId){
	    			    	    				// Inserting at the lower index first keeps the
	    			    	    				// higher one valid. For [A, B, C] with startMenu C
	    			    	    				// at 2 and endSunMenu A at 0, removing both leaves
	    			    	    				// [B]; adding C at 0 gives [C, B], then A at 2 gives
	    			    	    				// [C, B, A]. startMenu's Menu_Index is also
	    			    	    				// overwritten with its new slot.
	    			    	    				startMenu.setMenu_Index(endTouchId);
	    			    	    				vect.add(endTouchId,startMenu);
	    			    	    				vect.add(firstTouchId,endSunMenu);
	    			    	    				
	    			    	    			}else{
	    			    	    				// Same rule, with firstTouchId as the lower index:
	    			    	    				// for [A, B, C] with startMenu A at 0 and endSunMenu
	    			    	    				// C at 2, [B] becomes [C, B] and then [C, B, A].
	    			    	    				vect.add(firstTouchId,endSunMenu);
	    			    	    				vect.add(endTouchId,startMenu);
	    	    			    	   }
	    			    	    		}else{
	    			    	    			// Same mod, different rows: endSunMenu fills
	    			    	    			// startMenu's slot here, and addItem later puts
	    			    	    			// startMenu into the target row, completing a swap
	    			    	    			// across rows.
	    			    	    			vect.remove(startMenu);
	    			    	    			addItem(from, firstTouchId, startMenu, endSunMenu);
	    			    	    		}
	    			    	    	}else{
	    			    	    		 // Different mods: the dragged menu leaves its row, and
	    			    	    		 // the target menu follows it back only when isTowChange
	    			    	    		 // is set.
	    			    	    		 vect.remove(startMenu);
	    			    	    		 if(isTowChange){
	    			    	    			addItem(from, firstTouchId, startMenu, endSunMenu);
	    			    	    		 }
	    			    	    	}		    			    			 
	    			    	    }	
	    			    	}	    			    	 
	    			   }
	    		  }
	    	  }catch(Exception err){
	    		  // Swallowed so that a bad cast or index does not break the touch handling.
	    		  err.printStackTrace();
	    	  }
	    }
	    
	   /************************************************************************************************************************/
	    
	    //添加数据操作
	    private void addItem(int to,int from,int endTouchId,SunMenu firstMenu,SunMenu endMenu,int fromSize,int toSize, int fromTotalSize,int toTotalsize,int inRect){
	    	// Places firstMenu into row to-1. A same-mod drag across rows replaces endMenu there.
	    	// A cross-mod drag picks the insert slot, and the row passed to notifyPosition, from
	    	// the counts taken before removal: fromSize and toSize are sumModExt values,
	    	// fromTotalSize and toTotalsize are plain sumMod counts, and inRect 1 or 3 mostly
	    	// selects endTouchId or endTouchId+1.
	    	try{
    			    HashMap<String, Vector> endHashMap=(HashMap<String, Vector>) getItem(to-1);
    			    if(endHashMap!=null&&endHashMap.size()>0){
    	    			  
    	    			    Iterator<Entry<String, Vector>> endIterator= endHashMap.entrySet().iterator();
    	    			    
    	    			    while(endIterator.hasNext()){
    	    			    	Entry<String, Vector> endEntry=endIterator.next();
    	    			    	Object sunMenu=endEntry.getValue();
    	    			    	if(sunMenu instanceof Vector){
    	    			    		Vector<SunMenu> vect=(Vector<SunMenu>)sunMenu;
    	    			    		// A vector that already holds firstMenu is skipped, which is
    	    			    		// why the same-row swap done in removeItem is not repeated
    	    			    		// here.
    	    			    		if(!vect.contains(firstMenu)){
			    			        	if(firstMenu.getMod().equals(endMenu.getMod())){	 
			    			        		//同一组任然修改原组里面的m_index
			    			        		if(from!=to){
			    			        		
			    			        			// Same mod, different rows: endMenu is taken out of
			    			        			// this row, and firstMenu inherits its group key,
			    			        			// Menu_Index and Menu_Mod at endTouchId, finishing
			    			        			// the swap begun in removeItem.
			    			        			removeItem(to, endMenu);
			    			        			//如果不在同一组，修改mod
			            			 			firstMenu.setMod(endEntry.getKey());
			            			 			firstMenu.setMenu_Index(endMenu.getMenu_Index());
			        						 	firstMenu.setMenu_Mod(endMenu.getMenu_Mod());
			    						 		vect.add(endTouchId,firstMenu);
			    			        		}
			    			        	}else{
				    			        	 // Cross-group placement happens only while a position
				    			        	 // listener is registered; without one this branch
				    			        	 // does nothing.
				    			        	 if(mOnPositionListener!=null){		    	    			        		 
			    			        		     // firstMenu joins the target group before the slot
			    			        		     // is chosen, taking endMenu's group key, Menu_Index
			    			        		     // and Menu_Mod.
			    			        		     firstMenu.setMod(endEntry.getKey());
				            			 	     firstMenu.setMenu_Index(endMenu.getMenu_Index());
				        						 firstMenu.setMenu_Mod(endMenu.getMenu_Mod());

				        					 // Dropping onto a later row than the source.
				        					 if(to>from){
				        						 // The source group had more than four menus, counted
				        						 // before removal.
				        						 if(fromTotalSize>4){
				        							 if(toTotalsize>4){
				        								 // Worked case: from 1 to 3 with both totals 5,
				        								 // fromSize 1 and toSize 3 reports row 3 and, for
				        								 // endTouchId 0, inserts at index 1 whatever inRect
				        								 // is.
				        								 if(fromSize==1){
				        									 if(toSize==3){
				        										 mOnPositionListener.notifyPosition(to, true);
				        										 vect.add(endTouchId+1,firstMenu);
				        									 }else if(toSize==2){
				        										 mOnPositionListener.notifyPosition(to-1, true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId,firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1,firstMenu);
				        										 }
				        									 }else if(toSize==1){
				        										 mOnPositionListener.notifyPosition(to-1, true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId,firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1,firstMenu);
				        										 }
				        									 }
				        								 }else{
				        									 if(toSize==3){
				        										 if(fromTotalSize==4){
				        											 mOnPositionListener.notifyPosition(to, true);
				        										 }else{
				        											 mOnPositionListener.notifyPosition(to+1, true);
				        										 }
				        										 vect.add(endTouchId+1,firstMenu);
				        									 }else if(toSize==2){
				        										 mOnPositionListener.notifyPosition(to,true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId,firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1,firstMenu);
				        										 }
				        									 }else if(toSize==1){
				        										 mOnPositionListener.notifyPosition(to,true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId,firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1,firstMenu);
				        										 }
				        									 }
				        								 }
				        							 }else{
				        								 // Source total above four, target total at most
				        								 // four; a target of exactly three with inRect 1
				        								 // inserts two slots past endTouchId.
				        								 if(fromSize==1){
				        									 if(toSize==3){
				        										 if(toTotalsize==3){
				        											 mOnPositionListener.notifyPosition(to,true);
				        											 if(inRect==1){
				        												 vect.add(endTouchId+2,firstMenu);
				        											 }else if(inRect==3){
				        												 vect.add(endTouchId+1,firstMenu);
				        											 }
				        										 }else{
				        											 mOnPositionListener.notifyPosition(to,true);
				        											 if(inRect==1){
				        												 vect.add(endTouchId,firstMenu);
				        											 }else if(inRect==3){
				        												 vect.add(endTouchId+1,firstMenu);
				        											 }
				        										 }
				        									 }else if(toSize==2){
				        										 mOnPositionListener.notifyPosition(to-1, true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId,firstMenu);
				        										 }else if(inRect==3){
				        											 if(toTotalsize==4){
				        												 vect.add(endTouchId,firstMenu);
				        											 }else{
				        												 vect.add(endTouchId+1,firstMenu);
				        											 }
				        										 }
				        									 }else if(toSize==1){
				        										 mOnPositionListener.notifyPosition(to-1, true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId,firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1,firstMenu);
				        										 }
				        									 }
				        								 }else if(toSize==3){
				        									 // Source size other than 1 with toSize 3: for inRect
				        									 // 3, a target of exactly three takes the slot before
				        									 // endTouchId, while any other target takes the slot
				        									 // after it.
				        									 mOnPositionListener.notifyPosition(to, true);
				        									 if(inRect==1){
				        										 vect.add(endTouchId, firstMenu);
				        									 }else if(inRect==3){
				        										 if(toTotalsize==3){
				        											 // When endTouchId is 0 the menu goes to the first
				        											 // slot.
				        											 vect.add(Math.max(endTouchId-1, 0), firstMenu);
				        										 }else{
				        											 vect.add(endTouchId+1, firstMenu);
				        										 }
				        									 }
				        								 }else if(toSize==2){
				        									 mOnPositionListener.notifyPosition(to,true);
				        									 if(inRect==1){
				        										 vect.add(endTouchId, firstMenu);
				        									 }else if(inRect==3){
				        										 if(toTotalsize==4){
				        											 vect.add(endTouchId, firstMenu);
				        										 }else{
				        											 vect.add(endTouchId+1, firstMenu);
				        										 }
				        									 }
				        								 }else if(toSize==1){
				        									 mOnPositionListener.notifyPosition(to,true);
				        									 if(inRect==1){
				        										 vect.add(endTouchId, firstMenu);
				        									 }else if(inRect==3){
				        										 vect.add(endTouchId+1, firstMenu);
				        									 }
				        								 }
				        							 }
				        						 }else if(toTotalsize>3){
				        							 // Neither a single-slot source nor a source of
				        							 // exactly four: toSize picks the slot, and toSize 3
				        							 // reports the row after to.
				        							 if(fromSize!=1&&fromTotalSize!=4){
				        								 if(toSize==3){
				        									 mOnPositionListener.notifyPosition(to+1, true);
				        									 if(inRect==1){
				        										 vect.add(endTouchId-1,firstMenu);
				        									 }else if(inRect==3){
				        										 vect.add(endTouchId+1,firstMenu);
				        									 }
				        								 }else if(toSize==2){
				        									 // Every inRect 3 path here reports to and inserts
				        									 // after endTouchId, except a target of exactly four,
				        									 // which inserts at endTouchId.
				        									 if(inRect==1){
				        										 mOnPositionListener.notifyPosition(to,true);
				        										 vect.add(endTouchId, firstMenu);
				        									 }else if(inRect==3){
				        										 if(toTotalsize==4){
				        											 mOnPositionListener.notifyPosition(to,true);
				        											 vect.add(endTouchId, firstMenu);
				        										 }else if(fromTotalSize>4){
				        											 mOnPositionListener.notifyPosition(to,true);
				        											 vect.add(endTouchId+1, firstMenu);
				        										 }else{
				        											 mOnPositionListener.notifyPosition(to,true);
				        											 vect.add(endTouchId+1, firstMenu);
				        										 }
				        									 }
				        								 }else if(toSize==1){
				        									 if(fromTotalSize==4){
				        										 mOnPositionListener.notifyPosition(to,true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId, firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1, firstMenu);
				        										 }
				        									 }else{
				        										 mOnPositionListener.notifyPosition(to,true);
				        										 if(inRect==1){
				        											 vect.add(endTouchId, firstMenu);
				        										 }else if(inRect==3){
				        											 vect.add(endTouchId+1, firstMenu);
				        										 }
				        									 }
				        								 }
				        							 }else if(toSize==3){
				        								 // Remaining cases, where the source reduces to one
				        								 // slot or holds exactly four menus.
				        								 mOnPositionListener.notifyPosition(to, true);
				        								 vect.add(endTouchId+1,firstMenu);
				        							 }else if(toSize==2){
				        								 //插入一个视图
				        								 mOnPositionListener.notifyPosition(to-1, true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId,firstMenu);
				        								 }else if(inRect==3){
				        									 if(toTotalsize==4){
				        										 vect.add(endTouchId,firstMenu);
				        									 }else{
				        										 vect.add(endTouchId+1,firstMenu);
				        									 }
				        								 }
				        							 }else if(toSize==1){
				        								 //插入一个视图
				        								 mOnPositionListener.notifyPosition(to-1, true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId,firstMenu);
				        								 }else if(inRect==3){
				        									 vect.add(endTouchId+1,firstMenu);
				        								 }
				        							 }
				        						 }else if(fromSize==1){
				        							 if(toSize==3){
				        								 mOnPositionListener.notifyPosition(to,true);
				        								 vect.add(endTouchId+1, firstMenu);
				        							 }else if(toSize==2){
				        								 mOnPositionListener.notifyPosition(to-1,true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId, firstMenu);
				        								 }else if(inRect==3){
				        									 vect.add(endTouchId+1, firstMenu);
				        								 }
				        							 }else if(toSize==1){
				        								 mOnPositionListener.notifyPosition(to-1, true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId, firstMenu);
				        								 }else if(inRect==3){
				        									 vect.add(endTouchId+1, firstMenu);
				        								 }
				        							 }
				        						 }else if(toSize==3){
				        							 // A source of exactly four reports to and inserts at
				        							 // or after endTouchId. A source of exactly three
				        							 // with a target of three drops in front of
				        							 // endTouchId on inRect 3, clamped at index 0.
				        							 if(fromTotalSize==4){
				        								 mOnPositionListener.notifyPosition(to, true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId, firstMenu);
				        								 }else if(inRect==3){
				        									 vect.add(endTouchId+1, firstMenu);
				        								 }
				        							 }else if(fromTotalSize==3){
				        								 if(inRect==1){
				        									 mOnPositionListener.notifyPosition(to, true);
				        									 vect.add(endTouchId, firstMenu);
				        								 }else if(inRect==3){
				        									 if(toTotalsize==3){
				        										 mOnPositionListener.notifyPosition(to, true);
				        										 vect.add(Math.max(endTouchId-1, 0), firstMenu);
				        									 }else{
				        										 mOnPositionListener.notifyPosition(to, true);
				        										 vect.add(endTouchId+1, firstMenu);
				        									 }
				        								 }
				        							 }else{
				        								 //end不变从第一个排起
				        								 if(toTotalsize==3){
				        									 mOnPositionListener.notifyPosition(to, true);
				        									 if(inRect==1){
				        										 vect.add(endTouchId, firstMenu);
				        									 }else if(inRect==3){
				        										 vect.add(Math.max(endTouchId-1, 0), firstMenu);
				        									 }
				        								 }else{
				        									 mOnPositionListener.notifyPosition(to+1, true);
				        									 if(inRect==1){
				        										 vect.add(endTouchId, firstMenu);
				        									 }else if(inRect==3){
				        										 vect.add(endTouchId+1, firstMenu);
				        									 }
				        								 }
				        							 }
				        						 }else if(toSize==2){
				        							 // A source of exactly four reports the row before
				        							 // to; any other source reports to itself.
				        							 if(fromTotalSize==4){
				        								 mOnPositionListener.notifyPosition(to-1, true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId, firstMenu);
				        								 }else if(inRect==3){
				        									 vect.add(endTouchId+1, firstMenu);
				        								 }
				        							 }else{
				        								 mOnPositionListener.notifyPosition(to, true);
				        								 if(inRect==1){
				        									 vect.add(endTouchId, firstMenu);
				        								 }else if(inRect==3){
				        									 vect.add(endTouchId+1, firstMenu);
				        								 }
				        							 }
				        						 }else if(toSize==1){
				        							 mOnPositionListener.notifyPosition(to,true);
				        							 if(inRect==1){
				        								 vect.add(endTouchId, firstMenu);
				        							 }else if(inRect==3){
				        								 vect.add(endTouchId+1, firstMenu);
				        							 }
				        						 }
				        					 }else{
				        					// The else covers a target row not after the source.
				        					// Only a target before the source is handled, so a
				        					// cross-group drop within the same row inserts nothing
				        					// here.
				        					if(to<from){
				        						// from equal to the row count means the drag started
				        						// in the last row; getCount still reflects all rows,
				        						// because removeItem never drops a row.
				        						if(from==getCount()){
				        							// For a target group above four, every toSize
				        							// inserts after endTouchId regardless of inRect.
				        							// Only the reported row differs: to+1 for toSize 3,
				        							// and to otherwise.
				        							if(toTotalsize>4){	
						        						if(toSize==3){
					        								mOnPositionListener.notifyPosition(to+1,true);
					        								vect.add(endTouchId+1,firstMenu);
					        							}else if(toSize==2){
					        								mOnPositionListener.notifyPosition(to, true);
					        								if(inRect==1){
					        									vect.add(endTouchId+1,firstMenu);
					        								}else if(inRect==3){
					        									vect.add(endTouchId+1,firstMenu);
							        						}			        								
							        					}else if(toSize==1){
							        						mOnPositionListener.notifyPosition(to, true);
							        						if(inRect==1){
							        						   vect.add(endTouchId+1,firstMenu);
							        					    }else if(inRect==3){
							        					    	vect.add(endTouchId+1,firstMenu);
							        						}			        							 					        					 
							        					}	
				        							}else{
					        							// Smaller target group: toSize 3 with a target of
					        							// exactly three reports to and drops in front of
					        							// endTouchId on inRect 3, while a larger three-slot
					        							// target reports to+1.
					        							if(toSize==3){
					        								if(toTotalsize==3){
					        									mOnPositionListener.notifyPosition(to, true);
					        									if(inRect==1){
					        										vect.add(endTouchId,firstMenu);
					        									}else if(inRect==3){
					        										vect.add(Math.max(endTouchId-1, 0), firstMenu);
					        									}
					        								}else{
					        									mOnPositionListener.notifyPosition(to+1,true);
					        									if(inRect==1){
					        									  vect.add(endTouchId,firstMenu);
					        									}else if(inRect==3){
					        										vect.add(endTouchId+1,firstMenu);
					        									}
					        								}
					        							}else if(toSize==2){
					        								mOnPositionListener.notifyPosition(to, true);
					        								if(inRect==1){
					        									vect.add(endTouchId,firstMenu);
					        								}else if(inRect==3){
					        									vect.add(endTouchId+1,firstMenu);
							        						}			        								
							        					}else if(toSize==1){
							        						mOnPositionListener.notifyPosition(to, true);
							        						if(inRect==1){
							        						   vect.add(endTouchId,firstMenu);
							        					    }else if(inRect==3){
							        					    	vect.add(endTouchId+1,firstMenu);
							        						}			        							 					        					 
							        					}	
						        					}
					        					}else{
					        						// The source is not the last row; the cases for a
					        						// target above four match the last-row ones.
					        						if(toTotalsize>4){	
						        						if(toSize==3){
					        								mOnPositionListener.notifyPosition(to+1,true);
					        								if(inRect==1){
					        									vect.add(endTouchId+1,firstMenu);
					        								}else if(inRect==3){
					        						    		vect.add(endTouchId+1,firstMenu);
					        								}
					        							}else if(toSize==2){
					        								//插入一个视图
					        								mOnPositionListener.notifyPosition(to, true);
					        								if(inRect==1){
					        									vect.add(endTouchId+1,firstMenu);
					        								}else if(inRect==3){
					        									vect.add(endTouchId+1,firstMenu);
							        						}			        								
							        					}else if(toSize==1){
							        						mOnPositionListener.notifyPosition(to, true);
							        						if(inRect==1){
							        						   vect.add(endTouchId+1,firstMenu);
							        					    }else if(inRect==3){
							        					    	vect.add(endTouchId+1,firstMenu);
							        						}			        							 					        					 
							        					}	
						        					}else{
							        					if(toSize==3){
							        								// Whether fromTotalSize is above four or not, a
							        								// target of exactly three reports to. It inserts at
							        								// endTouchId for inRect 1, or in front of it
							        								// (clamped at index 0) for inRect 3.
							        								if(toTotalsize==3){
							        									if(fromTotalSize>4){
							        										mOnPositionListener.notifyPosition(to, true);																			        										   
							        										if(inRect==1){
										        								vect.add(endTouchId,firstMenu);
																			}else if(inRect==3){
																		        if(fromTotalSize>4){
																				      vect.add(Math.max(endTouchId-1, 0), firstMenu);
																		        }
										        							}
																                       
							        									}else if(toTotalsize==3){
							        										mOnPositionListener.notifyPosition(to, true);
							        										
							        										if(inRect==1){
										        								vect.add(endTouchId,firstMenu);
																			}else if(inRect==3){
																				vect.add(Math.max(endTouchId-1, 0), firstMenu);
										        							}
							        							 
							        							 }else{
							        								 mOnPositionListener.notifyPosition(to, true);
								        									if(inRect==1){
				        											 	       vect.add(endTouchId,firstMenu);
								        									}else if(inRect==3){
				        												      vect.add(endTouchId+1,firstMenu);
								        									}
							        							 }
							        								
							        							}else{
							        								// Larger three-slot targets report the row after to.
							        								mOnPositionListener.notifyPosition(to+1,true);
							        								if(inRect==1){
							        									vect.add(endTouchId,firstMenu);
							        								}else if(inRect==3){
							        									vect.add(endTouchId+1,firstMenu);
							        								}
							        							}
							        							
							        						}else if(toSize==2){
							        						
							        								// toSize 1 or 2 reports to and inserts at or after
							        								// endTouchId according to inRect.
							        								mOnPositionListener.notifyPosition(to,true);
							        								if(inRect==1){
							        									vect.add(endTouchId,firstMenu);
							        								}else if(inRect==3){
							        									vect.add(endTouchId+1,firstMenu);
							        								}
							        							
							        							
							        						}else if(toSize==1){
							        							
							        								mOnPositionListener.notifyPosition(to,true);
							        								if(inRect==1){
							        									vect.add(endTouchId,firstMenu);
							        								}else if(inRect==3){
							        								    vect.add(endTouchId+1,firstMenu);
							        								}
							        							
							        							
							        						}	
									        			  }
				        						       }
				        					     }
	    							 		} 	
    									}
    								} 
    			    		}
    			    	} 
	    			}	
    		
	    	}
	    	}catch(Exception err){
	    		// Swallowed so that a failed placement does not break touch handling.
	    		err.printStackTrace();
	    	}
	    }
	    
	    /***************************************************计算X,Y,镇整*********************************************************************/
	    private int sumModExt(String mod){
	    	// Counts menus in the mod with sumMod. Counts up to three are returned unchanged.
	    	// Larger counts are replaced by the last element of the array from
	    	// Common.calculate_Num (for exactly four) or Common.calculate (for more), unless that
	    	// array is null.
	    	int sumSize=sumMod(mod);
	    	
	    	if(sumSize>3){
	    		int[] cuclateCount;
	    		if(sumSize==4){
			    		cuclateCount=Common.calculate_Num(sumSize);
	    		}else{
	    			cuclateCount=Common.calculate(sumSize);
	    		}
		    	if(cuclateCount!=null){
		    		sumSize=cuclateCount[cuclateCount.length-1];
		    	}
	    	}
	    	return sumSize;
	    }	    
	    /**
	     * Scans every vector of every row and counts menus whose own mod string equals the
	     * argument; null or empty vectors add nothing. With three menus in SUN1 and one in SUN2,
	     * sumMod("SUN1") returns 3.
	     */
	    private int sumMod(String mod){
	    	int sum=0;
	    	if(mData!=null&&mData.size()>0){
	    	  	 for(int xIdx=0;xIdx<mData.size();xIdx++){
                    
	    		  	 // Every row must be a Map here; any other element type throws, and this
	    		  	 // method has no catch.
	    		  	 Map<String,Vector> map=(Map<String,Vector>)mData.get(xIdx);
	        		 Iterator<Entry<String, Vector>> it=map.entrySet().iterator();
	        		 while(it.hasNext()){
	        			 Entry<String,Vector> m=it.next();
	        			 Vector<SunMenu> listModel=m.getValue();
	        			  
	        			 if(listModel!=null&&listModel.size()>0){
	        				 for (SunMenu menu: listModel) {
	        					 if(mod.equals(menu.getMod())){
	        						 sum++;
	        					 }
	        				 }
	        			 }
	        		 }   
			   } 
			}   		
		    return sum;
	    }
	   //将原来的位置删除 
	    private void removeItem(int to,SunMenu endSunMenu){
	    		 // Removes endSunMenu from every vector of row to-1, counted from 1, and leaves
	    		 // the row in place even if a vector empties.
	    		 try{		 
			 		 HashMap<String, Vector> firsHashMap=(HashMap<String, Vector>) getItem(to-1);
			 		 
			 		 if(firsHashMap!=null&&firsHashMap.size()>0){
		    			 
		    			    Iterator<Entry<String, Vector>> fIterator=firsHashMap.entrySet().iterator();
		    			    
		    			    while(fIterator.hasNext()){
		    			    	Entry<String, Vector> fEntry=fIterator.next();
		    			    	Object sunMenu=fEntry.getValue();
		    			    	
		    			    	if(sunMenu instanceof Vector){
		    			    		Vector<SunMenu> vect=(Vector<SunMenu>)sunMenu;
		    			    		if(vect.contains(endSunMenu)){
		    			    			vect.remove(endSunMenu);
		    			    		}
		    			    	}	    			    	 
		    			    }
			 		 }
	    		 
	    		 
	    		 }catch(Exception err){
	    			 err.printStackTrace();
	    		 }	
	    }
	    
	    //将删除移到另一个视图作为数据清理
	    public void removeItem(SunMenu sunMenu){
	    	// Removes sunMenu from every vector in every row, notifies the removal listener once
	    	// per removal, and drops any row whose vector is left empty, then redraws.
	    	try{
			 		 if(mData!=null&&mData.size()>0){
		    			 // Walks rows from the end, so removing a row does not shift rows still to
		    			 // be visited.
		    			 for(int xIdx=mData.size()-1;xIdx>=0;xIdx--){
		    				   Map<String,Vector> firsHashMap=(Map<String,Vector>)mData.get(xIdx);
		    				   if(firsHashMap!=null&&firsHashMap.size()>0){
		    					    Iterator<Entry<String, Vector>> fIterator=firsHashMap.entrySet().iterator();	
		    					   
		    					    while(fIterator.hasNext()){
		    					    	Entry<String, Vector> fEntry=fIterator.next();
		    					    	Object value=fEntry.getValue();
		    					    	if(value instanceof Vector){
		    					    		Vector<SunMenu> vect=(Vector<SunMenu>)value;
						    	    		if(vect.contains(sunMenu)){
						    	    			vect.remove(sunMenu);
						    	    			
						    	    			if(mINotifyObjRemove!=null){
						    	    				mINotifyObjRemove.removeMenu(sunMenu);
						    	    			}						    	    			
						    	    		}
		    					    		
		    					    		// Checked on every vector, so a row whose vector was
		    					    		// already empty is also removed, even if it never held
		    					    		// sunMenu.
		    					    		if(vect!=null&&vect.size()==0){
		    					    			// List.remove(Object) drops the first row equal to
		    					    			// this map.
		    					    			mData.remove(firsHashMap);
		    					    		}
		    					    	} 	    			    	 
		    					    }
		    				   }
		    			 }
			 		 }  	
			 		 // The redraw happens only if nothing above threw.
			 		 this.notifyDataSetChanged();
	    	  }catch (Exception err){
	    		  err.printStackTrace();
	    	  }
	    	  
	    }
	    
	   //取出Vector里面的SunMenu对象
	   private Vector<SunMenu> getModelList(List<Object> lstObj){
		   // Gathers the distinct menus, compared with equals, from all rows, skipping entries
		   // whose key is a reserved GROUP name; on an exception it returns the menus collected so
		   // far.
		   Vector<SunMenu> list=new Vector<SunMenu>();
		   
		  try{
    		  if(lstObj!=null&&lstObj.size()>0){
    			 for (Object obj: lstObj) {
					 Map<String, Object> map=(Map<String,Object>)obj;
					 
					 if(map!=null&&map.size()>0){
						 for (Entry<String,Object> map1: map.entrySet()) {
							   if(grpItem.containsValue(map1.getKey())){
								   continue;
							   }
							   // Values under other keys must be Vectors; elements that are not
							   // SunMenu are ignored.
							   Vector<Object> vector=(Vector<Object>)map1.getValue();
							   for (Object obObj: vector) {
								   if(obObj instanceof SunMenu){
									   SunMenu sunMenu=(SunMenu)obObj;
									   if(!list.contains(sunMenu)){
										   list.add(sunMenu);	
									   }
								   }
							   }
							}
					 }
				   }
    		  }
    	  }catch (Exception err){
    		  err.printStackTrace();
    	  }
    	    return list;
	   }

	   /**
	    * Counts distinct mod strings among the menus. For mods SUN1, SUN2 and SUN1 the result is
	    * 2; an empty list gives 0.
	    */
	   private  int CaculateModeSize(List<SunMenu> listData){
		    List<String> list=new ArrayList<String>();
		    for (Object obj : listData) {
				SunMenu sunMenu=(SunMenu)obj;
				if(list.size()>0){
					// The inner loop adds a mod at most once, because after the first add the
					// contains check fails for the rest of the pass.
					for (int xIdx = 0, xLen = list.size(); xIdx < xLen; xIdx++) {
						String mode=list.get(xIdx);
						if(!list.contains(sunMenu.getMod())){
							list.add(sunMenu.getMod());
						}
					}
				}else{
					list.add(sunMenu.getMod());
				}
			}   
		    return list.size();
	   }
	   
	    /**
	     * Adds addSunMenu to a group. An empty dataVector becomes a new row holding a new group
	     * under nullMod, or under a generated name when nullMod is empty. A non-empty one gets the
	     * menu appended to each vector lacking it, copying mod and Menu_Mod from that vector's
	     * first menu.
	     */
	    public void addItem(SunMenu addSunMenu,Map<String, Vector> dataVector,String nullMod,int moduleSize){
	    	    
	    	     try{
	    	    	  // Only requires the rows to be non-null, since a list size is never
	    	    	  // negative.
	    	    	  if(mData!=null&&mData.size()>=0){
	    	    		  if(dataVector!=null&&dataVector.size()==0){	    	    			  
	    	    			  List<SunMenu> lictData=getModelList(mData);//获取可用model属性  	    	    			
	    	    			  if(TextUtils.isEmpty(nullMod)){
	    	    				  // The new group name is SUN plus one more than the number of
	    	    				  // distinct mods in use: with SUN1 and SUN2 present it becomes
	    	    				  // SUN3, and moduleSize becomes 3. A non-empty nullMod and its
	    	    				  // moduleSize are used as given.
	    	    				  int moduleCount=CaculateModeSize(lictData)+1;
	    	    				  String module="SUN"+moduleCount;
	    	    				  nullMod=module;
	    	    				  moduleSize=moduleCount;
	    	    			  }

	    	    			  Vector<SunMenu> list=new Vector<SunMenu>();
	    	    			  dataVector.put(nullMod, list);
	    	    			  addSunMenu.setMenu_Mod(moduleSize);
	    	    			  addSunMenu.setLabel(addSunMenu.getLabel());
	    	    			  addSunMenu.setIsSelect(true);
	    	    			  addSunMenu.setMod(nullMod);
	    	    			  list.add(addSunMenu);
	    	    			  // Only this branch appends dataVector as a new row; the other branch
	    	    			  // expects it to be in the rows already.
	    	    			  mData.add(dataVector);
	    	    		  }else{
	    	    			  for (Map.Entry<String, Vector> map : dataVector.entrySet()) {
		    	    			      Vector<Object> vector=map.getValue();
									  if(!vector.contains(addSunMenu)){
										  // Each vector must be non-empty, since its first menu
										  // supplies the group's mod and Menu_Mod.
										  SunMenu xmenu=(SunMenu)vector.get(0);							 
										  addSunMenu.setMod(xmenu.getMod());
										  addSunMenu.setMenu_Mod(xmenu.getMenu_Mod());
										  addSunMenu.setLabel(addSunMenu.getLabel());
										  addSunMenu.setIsSelect(true);
										  vector.add(addSunMenu);
									  }
	    	    				}
	    	    		  }    	    		
	    	    		  // Not reached if any step above throws.
	    	    		  notifyDataSetChanged();
	    	    	  }	  	    
	    	     }catch(Exception err){
	    	    	 err.printStackTrace();
	    	     }
	    	   
	   }
	    
	    
	    
	    /**
	     * Queues a row for remove() and redraws.
	     */
	    public void setRemove(int position) {
	        remove_position = position;
	        notifyDataSetChanged();
	    }

	    /**
	     * Removes the row at the queued 0-based index through the live list, so setRemove must be
	     * called first; with nothing queued the index is -1 and the list throws.
	     */
	    public void remove() {
	        getItem().remove(remove_position);
	        remove_position = -1;
	        notifyDataSetChanged();
	    }

	
		/**
		 * Replaces the rows without redrawing, unlike setItem.
		 */
		public void setListData(List<Object> Data){
			this.mData=Data;
		}
	    
	    public boolean isVisible () {
	        return isVisible;
	    }

	    public void setVisible(boolean visible) {
	        isVisible = visible;
	    }
	    
	    /**
	     * Puts endMenu into row to-1, counted from 1, at slot firstTouchId, giving it that row's
	     * group key plus firstMenu's Menu_Index and Menu_Mod; vectors that already hold endMenu
	     * are skipped. It catches nothing itself, so a bad index reaches the catch in removeItem,
	     * its only caller.
	     */
	    private void addItem(int to,int firstTouchId, SunMenu firstMenu,SunMenu endMenu ){
	    	 HashMap<String, Vector> endHashMap=(HashMap<String, Vector>) getItem(to-1);
	    	    
	    	 if(endHashMap!=null&&endHashMap.size()>0){
		    			 
		    			    Iterator<Entry<String, Vector>> eIterator=endHashMap.entrySet().iterator();
		    			    
		    			    while(eIterator.hasNext()){
		    			    	Entry<String, Vector> eEntry=eIterator.next();
		    			    	// Each value is cast to Vector without the type check that
		    			    	// removeItem applies.
		    			    	Vector<SunMenu> vect=(Vector<SunMenu>)eEntry.getValue();
		    			    	if(!vect.contains(endMenu)){
		    			    		endMenu.setMod(eEntry.getKey());
		    			    		endMenu.setMenu_Index(firstMenu.getMenu_Index());
		    			    		endMenu.setMenu_Mod(firstMenu.getMenu_Mod());
		    			    		vect.add(firstTouchId,endMenu);
		    			    	}
		    			    }
	    	 }
	    }
}
