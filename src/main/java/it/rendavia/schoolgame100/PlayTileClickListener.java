/*
 * Handles a tap on a Play board cell. The move is checked against the cells highlighted by the
 * last move. The cell is then numbered with the current count, the count steps up or down by
 * countingMode, and the next reachable unused cells are highlighted. Tags are "x_y" strings,
 * shownCells holds numbered cells and pendingCells the allowed next ones. When a move leaves no
 * allowed cell, finishAndReport ends the game.
 */
package it.rendavia.schoolgame100;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class PlayTileClickListener implements View.OnClickListener
{
	final Play play;
	
	PlayTileClickListener(Play play)
	{
		this.play = play;
	}

	/* Al click si gestisce: suoni + azioni base + timer + punteggi + colori + fine partita */
	@Override
	public void onClick(View v)
	{
		if(v.getTag()!=null)
		{
			String cellID = v.getTag().toString();

			// Counting up, the highlight check applies once remaining exceeds 1. Otherwise it applies
			// once remaining has dropped below goal.
			if(play.countingMode == 1)
			{	
				if(play.remaining > 1)
				{
					// La cella deve essere tra quelle evidenziate
					if(play.pendingCells.contains(cellID) == false)
					{
						try
						{
							if(AppUtils.soundEnabled == 1)
								play.wrongSound.start();
							
							v.startAnimation(play.scaleAnimation);
						}
						catch(Exception i){}
						return;
					}

					// The tap is legal, so the old targets are dropped before this move's new ones
					// are computed.
					play.pendingCells.clear();
				}
			}
			else
			{
				// La cella deve essere tra quelle evidenziate
				if(play.remaining < play.goal)
				{
					if(play.pendingCells.contains(cellID) == false)
					{
						try
						{
							if(AppUtils.soundEnabled == 1)
								play.wrongSound.start();
							
							v.startAnimation(play.scaleAnimation);
						}
						catch(Exception i){}
						return;
					}

					play.pendingCells.clear();
				}
			}

			// A cell in pendingCells is never in shownCells, so this branch is reached only by
			// tapping a numbered cell while the highlight check is skipped. It only logs.
			if(play.shownCells.contains(cellID) == true)
			{
				Log.v("TAG","did something");
			}
			else
			{	
				play.shownCells.add(cellID);

				try
				{
					if(AppUtils.soundEnabled == 1)
						play.correctSound.start();
					
					v.startAnimation(play.answersAnimation);
				}
				catch(Exception i){}

				// With timeLimit 0, the time label is reused to show the current count before the
				// count is stepped.
				if(play.timeLimit == 0)
				{
					play.timeText.setText(play.getResources().getString(R.string.play_result) + " " + String.valueOf(play.remaining));
				}

				((TextView)v).setText(String.valueOf(play.remaining));

				// The number written comes from remaining before the step. For example, remaining
				// 5 writes 5, then becomes 6 when counting up or 4 when counting down.
				if(play.countingMode == 1)
				{
					play.remaining++;
				}
				else
				{
					play.remaining--;
				}

				play.resetBoard();

				// Ottieni le coordinate X e Y
				String[] coordinates = cellID.split("_");
				// Tags must be two integers joined by "_", such as "3_7" giving x 3 and y 7.
				// Anything else throws here.
				int tappedX = Integer.valueOf(coordinates[0]);
				int tappedY = Integer.valueOf(coordinates[1]);

				// Eight targets follow: three cells away along a row or column, or two away on
				// each diagonal. Each is added only if it lies within 1..gridSize and is not yet
				// numbered. From 4_4 with gridSize 6 they are 1_4, 4_1, 6_2, 6_6, 2_6 and 2_2,
				// while 7_4 and 4_7 fall outside.
				int selectorX = 0;
				int selectorY = 0;
				String selectedCellID = "";

				// Evidenzia tutte le celle possibili
				// 1
				selectorX = tappedX + 3;
				selectorY = tappedY;
				if(selectorX <= play.gridSize)
				{
					selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

					if(play.shownCells.contains(selectedCellID) == false)
					{
						play.pendingCells.add(selectedCellID);
						play.markCell(selectorX, selectorY);
					}
				}

				// 2
				selectorX = tappedX;
				selectorY = tappedY + 3;
				if(selectorY <= play.gridSize)
				{
					selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

					if(play.shownCells.contains(selectedCellID) == false)
					{
						play.pendingCells.add(selectedCellID);
						play.markCell(selectorX, selectorY);
					}
				}

				// 3
				selectorX = tappedX - 3;
				selectorY = tappedY;
				if(selectorX > 0)
				{
					if(selectorX <= play.gridSize)
					{
						selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

						if(play.shownCells.contains(selectedCellID) == false)
						{
							play.pendingCells.add(selectedCellID);
							play.markCell(selectorX, selectorY);
						}
					}
				}

				// 4
				selectorX = tappedX;
				selectorY = tappedY - 3;
				if(selectorY > 0)
				{
					if(selectorY <= play.gridSize)
					{
						selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

						if(play.shownCells.contains(selectedCellID) == false)
						{
							play.pendingCells.add(selectedCellID);
							play.markCell(selectorX, selectorY);
						}
					}
				}

				// 5
				selectorX = tappedX + 2;
				selectorY = tappedY - 2;
				// Diagonal targets need both coordinates in range. For example, from 5_1 the
				// target 7_-1 is dropped by the y check.
				if(selectorX <= play.gridSize)
				{
					if(selectorY > 0)
					{
						if(selectorY <= play.gridSize)
						{
							selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

							if(play.shownCells.contains(selectedCellID) == false)
							{
								play.pendingCells.add(selectedCellID);
								play.markCell(selectorX, selectorY);
							}
						}
					}
				}

				// 6
				selectorX = tappedX + 2;
				selectorY = tappedY + 2;
				if(selectorX <= play.gridSize)
				{
					if(selectorY <= play.gridSize)
					{
						selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

						if(play.shownCells.contains(selectedCellID) == false)
						{
							play.pendingCells.add(selectedCellID);
							play.markCell(selectorX, selectorY);
						}
					}
				}

				// 7
				selectorX = tappedX - 2;
				selectorY = tappedY + 2;
				if(selectorX > 0)
				{
					if(selectorY <= play.gridSize)
					{
						if(selectorX <= play.gridSize)
						{
							selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

							if(play.shownCells.contains(selectedCellID) == false)
							{
								play.pendingCells.add(selectedCellID);
								play.markCell(selectorX, selectorY);
							}
						}
					}
				}

				// 8
				selectorX = tappedX - 2;
				selectorY = tappedY - 2;
				if(selectorX > 0)
				{
					if(selectorY > 0)
					{
						if(selectorY <= play.gridSize)
						{
							if(selectorX <= play.gridSize)
							{
								selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

								if(play.shownCells.contains(selectedCellID) == false)
								{
									play.pendingCells.add(selectedCellID);
									play.markCell(selectorX, selectorY);
								}
							}
						}
					}
				}

				// No unused cell is reachable from the last number, so the game ends. This is the
				// only call to finishAndReport in this listener.
				if(play.pendingCells.size() == 0)
				{
					play.finishAndReport();
				}
			}
		}
	}

}
