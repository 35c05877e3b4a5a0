/*
 * Resets every stored score to zero on tap, then replaces the results list with an empty adapter
 * so its empty view appears.
 */
package it.rendavia.schoolgame100;

import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/* RESET */

class ResultClearListener implements View.OnClickListener
{
	final Result result;
	
	ResultClearListener(Result result)
	{
		this.result = result;
	}
	
	@Override
	public void onClick(View v)
	{
		v.startAnimation(result.newQuestionAnimation);
		
		try
		{
			if(AppUtils.soundEnabled == 1)
				result.clickSound.start();
		}
		catch(Exception error){}
		
		// A new ScoreDatabase is opened for writing through Result before reading, and it is
		// closed after the loop.
		result.scoreDb = new ScoreDatabase(v.getContext());
		result.openScoreWriter();
		Cursor cursor = result.scoreDb.readScore();
		cursor.moveToFirst();
		for(int i=0; i<cursor.getCount(); i++)
		{
			// Column 0 of each row is parsed as the long id passed to updateScore, with both
			// values set to "0".
			result.scoreDb.updateScore(Long.valueOf(cursor.getString(0)), "0", "0");
			cursor.moveToNext();
		}
		
		cursor.close();
		result.scoreDb.close();
		
		// An empty list is shown rather than rereading the zeroed rows.
		ArrayList<HashMap<String, String>> resultFiller = new ArrayList<HashMap<String, String>>();
		ResultListAdapter adapter = new ResultListAdapter(result.hostActivity, resultFiller);
		result.resultsList.setEmptyView(result.emptyView);
		result.resultsList.setAdapter(adapter);
	}
}
