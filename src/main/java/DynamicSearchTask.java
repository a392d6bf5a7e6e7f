/*
 * Polls the dynamic-search field from the Timer thread and rebuilds the word list only when the
 * text changed since the last run.
 */
import java.util.TimerTask;

class DynamicSearchTask extends TimerTask
{
    private final Dictionary dictionary;
    
    DynamicSearchTask(Dictionary dictionary){
        this.dictionary = dictionary;
    }
    
        public void run()
        {
                dictionary.buff = dictionary.tDynSearch.getString().toLowerCase();

                if(dictionary.prevString.equals(dictionary.buff) )
                    return;
                if(dictionary.buff.length()>0)
                    dictionary.callWordSearch();
                else{
                    // Empty text clears the list but keeps the field at index 0.
                    for(int k=dictionary.dynamic.size()-1; k>0; k--)
                        dictionary.dynamic.delete(k);
                }
                dictionary.prevString = dictionary.buff;
        }
}
