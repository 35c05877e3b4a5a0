package it.rendavia.schoolgame100;

import java.util.Comparator;
import java.util.HashMap;

/* Questa classe contiene lo scoreComparator */

public class ScoreComparator implements Comparator<HashMap<String,String>> {

	/**
	 * Higher scores sort first. A missing or non-numeric score throws NumberFormatException.
	 */
	@Override
	public int compare(HashMap<String, String> first, HashMap<String, String> second) {
	    int second_score = Integer.valueOf(second.get("score"));
	    int first_score = Integer.valueOf(first.get("score"));
	    
	    if(second_score>first_score){
	    	return 1;
	    }else if(second_score<first_score){
	    	return -1;
	    }else{
	    	return 0;
	    }

	}
}
