/*
 * Runs a word dictionary on a MIDP phone: a splash canvas leads to a menu, from which the user
 * looks up words, browses a live list, or stores their own word and meaning pairs. Built-in
 * entries come from two parallel resource files per starting letter, an index file and a value
 * file, read pair by pair with readUTF. User entries live in the "customData" record store. Quick
 * search walks the index file in order, treats it as sorted, and falls back to the record store at
 * end of file. Dynamic search relies on a Timer task that calls callWordSearch when the text
 * changes. The fields buff, ind, val, inI, inV, recordStore and enums are shared by every path,
 * and closeStream releases them when a screen is left.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Dictionary extends MIDlet {
    Command cExit;
    Command cSearch;
    Command cNext;
    Command cBack;
    Command cAdd;
    Command cOk;

    /**
     * Lower-cased text being looked up; quick search and the timer task both write it, and open,
     * check and dynamicCheck read it.
     */
    String buff;
    /**
     * Each readUTF on the index stream is matched by one on the value stream, so that words and
     * meanings stay in step.
     */
    DataInputStream inI,inV;
    Form form,dynamic;
    TextField tSearch,tValue,tDynSearch;

    Display display;
    private List list;
    String items[] =
    {
        "Quick Search", "Dynamic Search", "Instruction", "Add Word", "About", "Exit"
    };

    /**
     * ind and val hold the last pair read; currentWord tells a new quick search from a Next press;
     * indices and values are the dynamic list's slots; prevString is the text the timer task last
     * handled.
     */
    String ind,val,currentWord,indices[],values[],prevString;

    ChoiceGroup listWords;
    /**
     * Created per dynamic-search visit and cancelled on its Back command.
     */
    java.util.Timer timer;

    /**
     * Opened by open and addWordScreen, closed by closeStream and writeToFile.
     */
    RecordStore recordStore;
    RecordEnumeration enums;


      public void startApp()
      {
          display = Display.getDisplay(this);
          // Five slots, the most words the dynamic list shows.
          indices = new String[5];
          values =new String[5];
          cExit = new Command("Exit",Command.EXIT,0);
          cSearch = new Command("Search/Next", Command.OK,0);
          cNext = new Command("Next", Command.SCREEN,0);
          cBack = new Command("Back",Command.BACK,0);
          cAdd = new Command("Add",Command.SCREEN,0);
          cOk = new Command("OK", Command.OK,0);
          FirstCanvas canvas = new FirstCanvas ();
          canvas.addCommand(cNext);
          // Any command on the splash opens the menu.
          canvas.setCommandListener(new CommandListener() {
                    public void commandAction( Command c, Displayable s) {
                          menuScreen();
                    }
          });
          display.setCurrent(canvas);
      }


      private void doItem()
      {
          // Each case index follows the order of the items array.
          switch ( list.getSelectedIndex() )
          {
              case 0: quickSearch(); break;
              case 1: dynamicSearch(); break;
              case 2: instructionScreen(); break;
              case 3: addWordScreen(); break;
              case 4: aboutScreen(); break;
              // destroyApp does nothing here, so notifyDestroyed alone ends the MIDlet.
              case 5: destroyApp ( true);notifyDestroyed();
          }
      }
  
          public void menuScreen()
          {
              // A new List is built on each visit, so the selection starts again at the first
              // item.
              list = new List("Select",Choice.IMPLICIT,items,null);
              list.setCommandListener(new CommandListener() {
                            public void commandAction( Command c, Displayable s) {
                              doItem();
                }
              });
              display.setCurrent(list);
          }


          public void quickSearch() {
              currentWord = "";
              form = new Form("SMD::Quick Search");

              tSearch = new TextField("Search","",20,TextField.ANY);

              form.addCommand(cBack);
              form.addCommand(cSearch);
              form.setCommandListener(new CommandListener() {
                    public void commandAction( Command c, Displayable scr ) {
                      if(c == cBack)
                          {
                              closeStream();
                              menuScreen();
                              return;
                          }
                      else if(c == cSearch)
                          {
                              // Removes every item after the text field at index 0, so only the
                              // new result shows.
                              if(form.size()>=2)
                              { for(int i=form.size()-1; i>0; i-- )
                                  form.delete(i);
                              }
                              buff = tSearch.getString().toLowerCase().trim();
                              if(buff.length()<=0) return;
                              // For example, typing "cat" the first time opens the C files and
                              // runs check; pressing again while the field still holds currentWord
                              // reads the next pair instead.
                              if(!buff.equals(currentWord))
                              {
                                  currentWord= buff;
                                  closeStream();
                                  // When open fails it has already shown its message, so check is
                                  // skipped.
                                  if(open(form))
                                      check();
                              }
                              else readNextWord();
                          }
                  }
});
              form.append ( tSearch );
              display.setCurrent(form);
          }

          private void readNextWord()
          {
              ind = "";
              val = "";
              try
              {
                  ind = inI.readUTF();
                  val = inV.readUTF();
                  // The field and currentWord both become the word just read, so the next
                  // Search/Next press finds them equal and keeps reading.
                  tSearch.setString(ind);
                  currentWord = ind;
              }
              catch ( EOFException eof)
              {
                  // At end of file the field is cut back to the first letter; for example, "zebra"
                  // becomes "z", which differs from currentWord, so the next press reopens the Z
                  // files and checks "z".
                  if(form.size()>=2)
                  {
                      for(int i=form.size()-1; i>0; i-- )
                          form.delete(i);
                  }
                  tSearch.setString(""+currentWord.charAt(0));
                  form.append(new StringItem("","No more words beginning this letter"));
                  return;
              }
              // No pair was read, e.g. no streams are open after an invalid beginning.
              catch ( Exception exc ) { return; }
              StringBuffer sb = new StringBuffer(val);
              // The first character of each stored meaning is dropped before display, as check
              // also does.
              sb.deleteCharAt(0);
              form.append ( new StringItem(ind.toUpperCase()+" = ",sb.toString()) );
          }



          private void dynamicSearch()
          {
              dynamic = new Form("SMD::Dynamic Search");
              tDynSearch = new TextField("Search","",20,TextField.ANY);

              dynamic.addCommand(cOk);
              dynamic.addCommand(cBack);
              dynamic.setCommandListener(new CommandListener()
              {
                  public void commandAction(Command c, Displayable s)
                  {
                      if(c==cBack)
                      {
                          if(timer!=null)
                          {
                              // Cancelling stops further task runs before the streams close.
                              timer.cancel();
                              System.out.println("Timer thread exit");
                          }
                          closeStream();
                          menuScreen();
                      }
                      else if(c==cOk)
                      {
                          // Looks up the chosen word in the slots filled by the last
                          // callWordSearch, while its list is the one on the form.
                          if(dynamic.size()<2 || dynamic.get(1)!=listWords) return;
                          int index = listWords.getSelectedIndex();
                          showMeaning(index);
                      }
                  }
              });
              // A single space differs from an empty field, so the first task run acts.
              prevString = " ";
              try{
                  DynamicSearchTask task = new DynamicSearchTask(this);
                  timer = new java.util.Timer();
                  // The first run comes after 200 ms, then one every 200 ms.
                  timer.schedule(task,200,200); // 1000 millisec = 1 sec
              }
              catch(Exception exp)
              { exp.printStackTrace(); }
              dynamic.append(tDynSearch);
              display.setCurrent(dynamic);
          }

          /**
           * Runs on the timer thread. It fills slot 0 with the entry where dynamicCheck stopped
           * and up to four following entries, then swaps in a new list. When the file ends early,
           * i stays at the count of filled slots, so only those words show.
           */
          final void callWordSearch()
          {
              if(!open(dynamic))
                  return;

              dynamicCheck();
              // If dynamicCheck hit end of file, ind and val still hold the last pair read.
              indices[0] = ind;
              values[0] = val;
              int i = 1;
              try
              {
                  for(;i<indices.length;i++)
                  {
                      ind = inI.readUTF();
                      val = inV.readUTF();
                      indices[i] = ind;
                      values[i] = val;
                  }
              }
              catch ( EOFException eof)  { eof.printStackTrace(); }
              catch(Exception exc) { exc.printStackTrace(); }

              // k stops at i, so empty or stale slots past the end of the file are never listed.
              listWords = new ChoiceGroup("List of words:",Choice.EXCLUSIVE);
              for(int k=0; k<i; k++)
                  listWords.append(indices[k],null);

              // Drops the previous list, keeping the field at index 0.
              if(dynamic.size() >= 2 )
              {
                  for(int k=dynamic.size()-1; k>0; k--)
                      dynamic.delete(k);
              }
              dynamic.append(listWords);
          }
          
          // Skips ahead to the first word not less than the typed text
          private void dynamicCheck()
        {
              int res;
          while(true)
          {
              // A read failure at end of file also returns, leaving ind at the last entry.
              try
              {
                  ind = inI.readUTF();
                  val = inV.readUTF();
                  res = buff.compareTo(ind);
                  if ( res == 0 )
                      break;
                  else if ( res < 0 )
                          return;
              }
              catch(Exception exp) { exp.printStackTrace(); return; }
          }
          }

          /**
           * Shows the meaning exactly as stored in the slot; Back returns to the dynamic form,
           * whose timer is still running.
           */
          private void showMeaning(int index)
          {
              Form form = new Form("SMD::Word's Meaning");
              form.append(new StringItem(indices[index].toUpperCase()+" = ",values[index]));
              form.addCommand(cBack);
              form.setCommandListener(new CommandListener(){
                  public void commandAction(Command c, Displayable d)
                  {
                      display.setCurrent(dynamic);
                  }
              });
              display.setCurrent(form);
          }

          /**
           * Static help text; Back returns to the menu.
           */
          public void instructionScreen()
          {
              Form form = new Form ("SMD::Instructions");
              form.append ( new StringItem( null,"S.M.D Version: 2.0") );
              form.append ( new StringItem("This version contains 12208 words.",null) );
              form.append ( new StringItem("This software is freeware.",null) );
              form.append ( new StringItem("Quick Search:","For quick searching and to learn new words. Pressing Search/Next command will show the next word.") );
              form.append ( new StringItem("Dynamic Search: ","For list of words. This is better to search word.") );
              form.append ( new StringItem("Add Word: ","To add custom words and meanings.") );
              form.append ( new StringItem("Abbreviation: n=noun, pron=pronoun, adj=adjective, adv=adverv, v=verb, inte=interjection and so on.",null) );

              form.addCommand(cBack);
              form.setCommandListener(new CommandListener() {
                  public void commandAction(Command c, Displayable d)
                            {
                      menuScreen();
                       }
              });
              display.setCurrent(form);
          }

          /**
           * The store and enumeration opened here give closeStream something to release on Back;
           * writeToFile opens and closes its own handle for each add.
           */
          public void addWordScreen()
          {
              form = new Form("SMD::Add Word");
              tSearch = new TextField("Word","",20,TextField.ANY);
              tValue = new TextField("Meaning","",150,TextField.ANY);

              form.addCommand(cBack);form.addCommand(cAdd);
              
              try {
                  recordStore = RecordStore.openRecordStore("customData", true);
                  enums = recordStore.enumerateRecords(null, null, false);

              }
              catch (Exception e) {
                  System.out.println("Error"+e.toString());
              }
              
              form.setCommandListener(new CommandListener() {
                  public void commandAction(Command c, Displayable d) {

                      if(c==cBack) {
                          closeStream();
                          menuScreen();
                      }
                      else if(c==cAdd) {
                          addWord();
                          // The fields are cleared after each add, whether or not the write
                          // succeeded.
                          tSearch.setString("");
                          tValue.setString("");
                      }
                  }
              });
              form.append(tSearch);form.append(tValue);
                        display.setCurrent(form);
          }

          private void addWord()
          {
              writeToFile( tSearch.getString(),tValue.getString());
          }

          /**
           * Static text; Back returns to the menu.
           */
          public void aboutScreen()
         {
             Form form = new Form("SMD::About Developer.");
             form.append(new StringItem(null,"Sample Developer."));
             form.append(new StringItem(null,"Currently 3rd year 2nd semester student of B.Sc in CSE at "));
             form.append(new StringItem(null,"International Islamic University Chittagong (IIUC), Dhaka Campus. "));
             form.append(new StringItem(null,"Batch: 18th, Matric No: C000000. "));
             form.append(new StringItem("email: ","developer@mail.example "));
             form.append(new StringItem("url 1: ","www.homepage.example/developer "));
             form.append(new StringItem("url 2: ","www.downloads.example/products/dictionary "));
             form.append(new StringItem(null,"\nDhaka, Bangladesh."));
             form.append(new StringItem(null,"Last update: 10/10/06."));

             form.addCommand(cBack);
             form.setCommandListener(new CommandListener() {
                 public void commandAction(Command c, Displayable d)
                           { menuScreen(); }
                      });
             display.setCurrent(form);
         }
          
          // Opens the index and value files for the typed word's first letter
          private boolean open(Form form)
          {
              // Only a lower-case first letter a to z is accepted, because it names the files:
              // "apple" opens "/dms/iA.dat" and "/dms/vA.dat".
              char c;
              c = buff.charAt(0);
              if(c < 'a' || c > 'z' )
              {
                  // Clears the items after the field at index 0 before the message is shown.
                  for(int i=form.size()-1; i>0; i--)
                      form.delete(i);
                  form.append (new StringItem("","Invalid beginning"));
                  return false;
              }
              try
              {
                  String str;
                  str = buff.toUpperCase();
                  // Earlier streams are closed, so each search reads the new letter's files from
                  // their start.
                  if(inI!=null)
                    closeStream();
                  inI = new DataInputStream(this.getClass().getResourceAsStream("/dms/i"+str.charAt(0)+".dat"));
                  inV = new DataInputStream(this.getClass().getResourceAsStream("/dms/v"+str.charAt(0)+".dat"));
              }
              catch ( Exception e)
              {
                  return false;
              }
              // Returns true only when both streams and the store open; check scans the
              // enumeration only after the file ends.
              try {
                  recordStore = RecordStore.openRecordStore("customData", true);
                  enums = recordStore.enumerateRecords(null, null, false);
                  return true;
              }
              catch (Exception e) {
                  System.out.println("Error"+e.toString());
                  return false;
              }

          }

          /**
           * Reads pairs in order until an exact match, a two-word prefix suggestion or end of
           * file. An exact match shows its meaning. At end of file the user's records are
           * searched, and failing those the first entry that sorted after the typed word is
           * offered.
           */
          private void check()
          {
              ind = val= "";
              boolean found=false;
              boolean gotPreferred = false;
              String prefInd="", prefVal="";
              String ind2="", val2="";
              int len2=0;
              int typedWordLength;
              typedWordLength = buff.length();

              try
              {
                  while(true)
                  {
                      ind = inI.readUTF();
                      val = inV.readUTF();

                      int indLen = ind.length();

                      int res;

                      // A positive result means the typed word sorts after this entry, so reading
                      // goes on.
                      res = buff.compareTo(ind);
                      if ( res == 0 )
                      {
                          found = true;
                          StringBuffer sb = new StringBuffer(val);
                          sb.deleteCharAt(0);
                          form.append(new StringItem(buff.toUpperCase()+" = ",sb.toString()));
                          return;
                      }
                      else if ( res<0 && gotPreferred==false)
                      {
                          gotPreferred=true;
                          prefInd = ind;
                          prefVal = val;
                      }
                      else if(typedWordLength < indLen)
                      {
                          if(ind.substring(0,typedWordLength).equals(buff))
                          {
                              ind2 = ind;
                              val2 = val;
                              len2 = 2;
                              // The field takes the preferred word, which differs from
                              // currentWord, so the next press searches that word afresh.
                              tSearch.setString(prefInd);
                              form.append(new StringItem("",buff.toUpperCase()+
                                        " not found. "+len2+" Preferred Words:" ));
                              form.append(new StringItem(prefInd.toUpperCase()+" = ",prefVal.substring(1)));
                              form.append(new StringItem(ind2.toUpperCase()+" = ",val2.substring(1)));
                              return;
                          }
                      }
                  }
              }
              catch ( EOFException eof)
              {
                  // Reached when the file ends with no exact match and no second prefix word.
                  if(found==false)
                  {
                      int num=0;

                      // Look the word up among the user's own entries
                      while(enums.hasNextElement())
                      {
                          int i;
                          try {
                              i = enums.nextRecordId();

                              byte [] rb = recordStore.getRecord(i);

                              DataInputStream in = new DataInputStream(new ByteArrayInputStream(rb));
                              Type ty = new Type();
                              ty.index = in.readUTF();
                              ty.value = in.readUTF();

                              // The stored word is lower-cased before comparing, so custom entries
                              // match regardless of case.
                              if(buff.equals(ty.index.toLowerCase()))
                              {
                                  // Custom meanings are shown whole; only meanings from the files
                                  // lose their first character.
                                  form.append(new StringItem(buff.toUpperCase()+" = ",ty.value));
                                  return;
                              }
                          }
                          catch (Exception e) {
                              System.out.println("Error: "+e.toString());
                          }
                      }

                      // Count is 1 when a larger entry was seen. It is 0 when the typed word sorts
                      // after every entry, and prefInd and prefVal are then empty, so substring(num)
                      // drops the first character of a real meaning only.
                      if(gotPreferred)
                          num++;

                      tSearch.setString(prefInd);
                      form.append(new StringItem("",buff.toUpperCase()+" not found. "+num+
                                                    " Preferred Word:" ));
                      form.append(new StringItem(prefInd.toUpperCase()+" = ",prefVal.substring(num)));
                      eof.printStackTrace();
                  }
              }
              catch ( Exception e ) { e.printStackTrace(); }

          }

/**
 * Writes one record holding the word then the meaning as two UTF strings, the same order check
 * reads them back in.
 */
public void writeToFile(String index, String value) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DataOutputStream dout = new DataOutputStream(out);
    try {
      recordStore = RecordStore.openRecordStore("customData", true);

      Type ty = new Type();
      ty.index = index;
      ty.value = value;

        dout.writeUTF(ty.index);
        dout.writeUTF(ty.value);

        dout.flush();
        byte[] rd = out.toByteArray();
        recordStore.addRecord(rd, 0, rd.length);
        out.reset();
        out.close();

        recordStore.closeRecordStore();

        // A FOREVER alert stays until dismissed, and then the display returns to the Add Word
        // form.
        Alert alert = new Alert("Successfull","Word Added", null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
    }
   catch (Exception e) {
        // The store may not be open here; a failure to close is ignored.
        try { recordStore.closeRecordStore(); } catch (Exception ce) { }
        Alert alert = new Alert("ERROR","DISK ERROR", null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
    }
  }

private void closeStream()
{
    // With no streams open, only the enumeration and record store are released.
    if(inI!=null)
    try
    {
        inI.close(); inV.close();
        inI = inV = null;
    }
    catch ( Exception e ) {  e.printStackTrace(); }

    // Releases the enumeration, then the store; any failure is ignored, for example when neither
    // has been opened yet.
    try {
          enums.reset();
          enums.destroy();
          recordStore.closeRecordStore();
      }
      catch (Exception e) { }
}

      public void pauseApp() { }
      /**
       * Does nothing, so pending timers and streams are not released here.
       */
      public void destroyApp( boolean unconditional ) { }


}
