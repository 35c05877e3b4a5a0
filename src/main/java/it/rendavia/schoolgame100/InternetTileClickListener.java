package it.rendavia.schoolgame100;

import android.view.View;
import android.widget.TextView;

/**
 * Handles taps in the online game on cells tagged "X_Y". The count only rises here. After the
 * first move, a tap must hit a highlighted cell.
 */
class InternetTileClickListener implements View.OnClickListener
{
    final PlayInternet internet;
    
    InternetTileClickListener(PlayInternet internet)
    {
        this.internet = internet;
    }
    
    // Gestisce i punteggi, i turni del gioco   
    @Override
    public void onClick(View tappedCell)
    {
        if(tappedCell.getTag()!=null)
        {
            // Untagged views are ignored. The tag is the cell id "X_Y".
            String cellID = tappedCell.getTag().toString();
            
            // Dopo la prima mossa la cella deve essere tra quelle evidenziate
            if(internet.count > 1)
            {   
                // With count above 1 this is not the first move, so only highlighted cells
                // are accepted. On the first move any cell is accepted.
                if(internet.pendingCells.contains(cellID) == false)
                {   
                    try
                    {
                        if(AppUtils.soundEnabled == 1)
                            internet.wrongSound.start();
                        
                        tappedCell.startAnimation(internet.scaleAnimation);
                    }
                    catch(Exception e){}
                    // A wrong tap changes no state, and the highlights stay as they were.
                    return;
                }
            
                // Svuota le celle selezionate precedentemente
                internet.pendingCells.clear();
            }
            
            // Se la cella non e' gia stata attivata
            if(internet.shownCells.contains(cellID) == false)
            {
                // Aggiunge la casella all'array delle caselle ricevute
                internet.shownCells.add(cellID);
            
                // Suono e animazione della casella
                try
                {
                    // Sound and animation failures are swallowed so that scoring always proceeds.
                    if(AppUtils.soundEnabled == 1)
                        internet.correctSound.start();
                    
                    tappedCell.startAnimation(internet.answersAnimation);
                }
                catch(Exception e){}
                
                // Cambia il testo della casella in base al punteggio attuale
                ((TextView)tappedCell).setText(String.valueOf(internet.count));
                // The cell gets the value from before this increment. Colors are reset before the
                // new highlights below are drawn.
                internet.count++;
                
                // Ricolora il tabellone
                internet.resetBoardColors();
        
                // Ottieni le coordinate X e Y della cella
                String[] coordinates = cellID.split("_");
                // A tag like "4_7" gives x 4, y 7. A non-numeric part throws
                // NumberFormatException.
                int tappedX = Integer.valueOf(coordinates[0]);
                int tappedY = Integer.valueOf(coordinates[1]);
            
                // Evidenzia tutte le celle possibili
                int selectorX = 0;
                // There are eight targets: three cells away in a straight line, or two away
                // diagonally. internet.gridSize is the upper coordinate bound and 1 is the lower.
                // From 2_2 with gridSize 10 they are 5_2, 2_5 and 4_4.
                int selectorY = 0;
                String selectedCellID = "";
                
                // 1
                selectorX = tappedX + 3;
                selectorY = tappedY;
                if(selectorX <= internet.gridSize)
                {
                    selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);
    
                    // Cells already numbered are never highlighted again, so a finished cell
                    // cannot become a target.
                    if(internet.shownCells.contains(selectedCellID) == false)
                    {
                        internet.pendingCells.add(selectedCellID);
                        internet.highlightCell(selectorX, selectorY);
                    }
                }
    
                // 2
                selectorX = tappedX;
                selectorY = tappedY + 3;
                if(selectorY <= internet.gridSize)
                {
                    selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);
    
                    if(internet.shownCells.contains(selectedCellID) == false)
                    {
                        internet.pendingCells.add(selectedCellID);
                        internet.highlightCell(selectorX, selectorY);
                    }
                }
    
                // 3
                selectorX = tappedX - 3;
                selectorY = tappedY;
                // Each coordinate is tested only against the bound it moves toward: above 0 when
                // decreasing, at most gridSize when increasing.
                if(selectorX > 0)
                {
                    selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

                    if(internet.shownCells.contains(selectedCellID) == false)
                    {
                        internet.pendingCells.add(selectedCellID);
                        internet.highlightCell(selectorX, selectorY);
                    }
                }
    
                // 4
                selectorX = tappedX;
                selectorY = tappedY - 3;
                if(selectorY > 0)
                {
                    selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);

                    if(internet.shownCells.contains(selectedCellID) == false)
                    {
                        internet.pendingCells.add(selectedCellID);
                        internet.highlightCell(selectorX, selectorY);
                    }
                }
    
                // 5
                selectorX = tappedX + 2;
                selectorY = tappedY - 2;
                if(selectorX <= internet.gridSize)
                {
                    if(selectorY > 0)
                    {
                        selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);
    
                        if(internet.shownCells.contains(selectedCellID) == false)
                        {
                            internet.pendingCells.add(selectedCellID);
                            internet.highlightCell(selectorX, selectorY);
                        }
                    }
                }
    
                // 6
                selectorX = tappedX + 2;
                selectorY = tappedY + 2;
                if(selectorX <= internet.gridSize)
                {
                    if(selectorY <= internet.gridSize)
                    {
                        selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);
    
                        if(internet.shownCells.contains(selectedCellID) == false)
                        {
                            internet.pendingCells.add(selectedCellID);
                            internet.highlightCell(selectorX, selectorY);
                        }
                    }
                }
    
                // 7
                selectorX = tappedX - 2;
                selectorY = tappedY + 2;
                if(selectorX > 0)
                {
                    if(selectorY <= internet.gridSize)
                    {
                            selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);
    
                            if(internet.shownCells.contains(selectedCellID) == false)
                            {
                                internet.pendingCells.add(selectedCellID);
                                internet.highlightCell(selectorX, selectorY);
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
                        selectedCellID = String.valueOf(selectorX) + "_" + String.valueOf(selectorY);
    
                        if(internet.shownCells.contains(selectedCellID) == false)
                        {
                            internet.pendingCells.add(selectedCellID);
                            internet.highlightCell(selectorX, selectorY);
                        }
                    }
                }
                
                // Verifica se la partita e' finita (non ci sono piu celle evidenziate)
                if(internet.pendingCells.size() == 0)
                {
                    // When no unnumbered target is left, the game ends whatever the count is.
                    internet.finishGame();
                }
            }
        }
    }
}
