/*
 * Runs a TrueGuideLibrary's processAsync step over and over on a background thread until the task
 * is cancelled. Each step that returns true is published, and onProgressUpdate then prints the
 * library's AsyncCount on the UI thread.
 */
package Asynctask;

import android.os.AsyncTask;

import trueguidelibrary.TrueGuideLibrary;

public class LongOperation extends AsyncTask<TrueGuideLibrary,TrueGuideLibrary,Void>
{
   @Override
    protected Void doInBackground(TrueGuideLibrary ... g)
    {
      boolean check=false;
      // keeps polling the library and reports each completed step until the task is cancelled
      while(!isCancelled())
      {
        try
        {
          check=g[0].processAsync();
        }
        catch(OutOfMemoryError e)
        {
          System.out.println("check="+check);
        }
        if(check)
        {
          // Only g[0] is used; any further arguments are ignored.
          publishProgress(g[0]);
          System.out.println("published");
        }
      }
      return null;
    }

    @Override
    protected void  onProgressUpdate(TrueGuideLibrary ...g)
    {
        System.out.println("Process--->"+g[0].AsyncCount);
    }
    @Override
    protected void onPreExecute() {}

    @Override
    protected void onPostExecute(Void result) {
    }	
}
