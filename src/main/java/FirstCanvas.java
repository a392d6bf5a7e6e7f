/*
 * Draws the splash screen: a black background, one image repeated down the left edge every 10
 * pixels, one title centered near the top and another 52 pixels above the bottom.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class FirstCanvas extends Canvas
{

    Image img;
    Image imgTitle;
    Image imgTitle2;


    /**
     * Size is read once at construction; paint draws with these values.
     */
    int height = getHeight();
    int width = getWidth();

    public FirstCanvas()
    {

        try
        {
            img = Image.createImage("/firstCanvas.png");
            imgTitle = Image.createImage("/title.png");
            imgTitle2 = Image.createImage("/title2.png");
        }
        catch(Exception exp)
        { exp.printStackTrace(); }
    }


    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0,0,width,height);

        for(int i=0; 10*i<=height; i++)
            g.drawImage(img,0,10*i,Graphics.TOP|Graphics.LEFT);

        g.drawImage(imgTitle,width/2,2,Graphics.TOP|Graphics.HCENTER);
        g.drawImage(imgTitle2,width/2,height-52,Graphics.TOP|Graphics.HCENTER);

    }
}
