/*
 * Turns a list of player/score maps into rows of the Result list. Each row shows its 1-based
 * position, the player and the score, a cup for the first three rows whose score is not empty, and
 * a bottom-to-top animation. Items are HashMaps read by the keys "player" and "score".
 */
package it.rendavia.schoolgame100;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultListAdapter extends BaseAdapter
 {
	private Activity activity;
	private ArrayList items;
	/**
	 * This field is static, so each new adapter replaces the inflater shared by all instances, and
	 * getView uses whichever was set last.
	 */
	private static LayoutInflater inflater=null;
	public ResultListAdapter (Activity a, ArrayList resultItems)
	{
		activity = a;
		items=resultItems;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/* Ottieni il numero di caselle */
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position, not the map. getView reads items directly.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/* Riempie la riga e svolge l'animazione */
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View itemView = convertView;
		// Rows are recycled, so every view property is set again below, including hiding the
		// second-player image.
		if (convertView==null)
			itemView = inflater.inflate(R.layout.resultitem, null);
		
		TextView textId = (TextView)itemView.findViewById(R.id.txtResultItemId);
		TextView textName = (TextView)itemView.findViewById(R.id.txtResultItemName);
		TextView textScore = (TextView)itemView.findViewById(R.id.txtResultPoint);
		ImageView playTwoImage = (ImageView)itemView.findViewById(R.id.imgResultPlaytwo);
		playTwoImage.setVisibility(View.GONE);
		ImageView resultAvatar = (ImageView)itemView.findViewById(R.id.imgResultItem); 
				
		textScore.setVisibility(View.VISIBLE);
		HashMap<String, String> item = (HashMap<String, String>) items.get(position);
		
		// TEXT
		textId.setText(String.valueOf(position+1) + ". ");
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		textName.setText(String.valueOf(item.get("player")));
		textScore.setText(String.valueOf(item.get("score")));
		
		// Cups go only to the first three rows that have a non-empty score; a recycled row drops its cup.
		resultAvatar.setImageDrawable(null);
		// A missing score reads as "null", which is not empty, so that row still gets a cup.
		if(!String.valueOf(item.get("score")).equals("")){
			// FOTO
			switch(position)
			{
				case 0:
					resultAvatar.setImageResource(R.drawable.cup1);
				break;
				case 1:
					resultAvatar.setImageResource(R.drawable.cup2);
				break;
				case 2:
					resultAvatar.setImageResource(R.drawable.cup3);
				break;
			}
		}
		
		// The animation is loaded and started on every getView call, so rows animate again each
		// time they are redrawn.
		final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
        itemView.startAnimation(animation);
		
		return itemView;
	}

}
