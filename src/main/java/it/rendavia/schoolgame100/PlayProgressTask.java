/*
 * Drives the Play round timer. Each 100 ms step in the background advances the progress bar and
 * calls tickTimer on the UI thread. Once every step up to the bar's maximum is done, finishRound
 * ends the round.
 */
package it.rendavia.schoolgame100;

import android.os.AsyncTask;

class PlayProgressTask extends AsyncTask<Void, Integer, Void>
{
	final Play play;
	
	PlayProgressTask(Play play)
	{
		this.play = play;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		int max = play.progressBar.getMax();
		for(int i=0; i<=max; i++)
		{
			try {Thread.sleep(100);}
			catch (InterruptedException e) {}
						
			if(isCancelled())
			break;
			
			publishProgress(i);
		}
				
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) 
	{
		// AsyncTask skips this after cancel, so a cancelled timer does not end the round.
		super.onPostExecute(result);
		play.finishRound();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		play.progressBar.setProgress(values[0].intValue());
		play.tickTimer();
	}
}
