/*
 * Holds one process-wide list of survey answers, indexed by question position, that the survey
 * fragments write into and read back as a JSONArray. All access goes through getInstance, which
 * creates the single instance lazily.
 */
package com.welmefen.app.survey;

import java.util.ArrayList;

import org.json.JSONArray;

public class Answers {
    private static volatile Answers uniqueInstance;
    final private ArrayList<String> answered_list = new ArrayList<>();

    private Answers() {
    }

    public void put_answer(String answer){
        answered_list.add(answer);
    }

    /**
     * Overwrites an existing slot, otherwise fills skipped positions with empty answers and
     * appends, so the answer lands at the index equal to its position.
     */
    public void put_answer(String answer, int position){
        if (answered_list.size() >= position+1){
            answered_list.set(position,answer);
        }else{
            // For example, with 1 stored answer and position 3, this adds empty strings at indexes
            // 1 and 2, and the answer then lands at index 3.
            while (answered_list.size() < position){
                answered_list.add("");
            }
            answered_list.add(answer);
        }
    }

    public void clear_answers(){
        answered_list.clear();
    }

    public JSONArray get_json_array(){
        return new JSONArray(answered_list);
    }

    @Override
    public String toString() {
        return String.valueOf(answered_list);
    }

    // SingleTone pattern

    public static  Answers getInstance()
    {
        // The volatile field and the second null check inside the lock stop two threads from each
        // creating an instance.
        if (uniqueInstance == null)
        {
            synchronized (Answers.class)
            {
                if (uniqueInstance == null)
                {
                    uniqueInstance = new Answers();
                }
            }
        }
        return uniqueInstance;
    }
}
