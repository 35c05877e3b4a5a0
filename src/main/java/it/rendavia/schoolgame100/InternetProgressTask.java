/*
 * Runs the online game timer. A background loop sleeps 100 ms per step up to the time bar's
 * maximum, and on the UI thread each step moves the bar, refreshes the score label and sends a
 * move. When the loop ends normally, the game is finished as lost.
 */
package it.rendavia.schoolgame100;

import android.os.AsyncTask;

class InternetProgressTask extends AsyncTask<Void, Integer, Void>
{
    final PlayInternet internet;
    
    InternetProgressTask(PlayInternet internet)
    {
        this.internet = internet;
    }
    
    @Override
    protected Void doInBackground(Void... params)
    {
        int max = internet.timeBar.getMax();
        for(int i=0; i<=max; i++)
        {
            try
            {
                Thread.sleep(100);
                
                // From step 13 onward, about 1.3 s in, gameFinished is set and stays set.
                if(i > 12)
                    internet.gameFinished = true;
            }
            catch (InterruptedException e){}
            
            if(isCancelled())
                break;
            
            publishProgress(i);
        }
                
        return null;
    }
    
    /**
     * AsyncTask does not call this after cancel, so only a timer that runs out ends the game as a
     * loss.
     */
    @Override
    protected void onPostExecute(Void result) 
    {
        super.onPostExecute(result);
        internet.won = false;
        internet.lost = true;
        internet.finishGame();
    }
    
    @Override
    protected void onProgressUpdate(Integer... values)
    {
        internet.timeBar.setProgress(values[0].intValue());
        internet.updateScoreLabel();
        internet.sendMove(false);
    }
}
