package com.calvofen.mixer;

/**
 * Each output channel blends the original with a mix of the other two channels. Weights and mixes
 * are meant to be 0..255. A new mixer has all values 0 and returns the colour unchanged.
 */
public class ChannelMixer
{
	private int redGreenMix;
    private int greenBlueMix;
    private int blueRedMix; 
    private int redWeight; 
    private int greenWeight; 
    private int blueWeight;
    //returns an ARGB value
    public int mixChannels(int x, int y, int colour)
    {
        //pull out the pixel value´s RGB values to stack variables
        //we need to preserve the original values while we do transforms
        //for inter-channel mixing.
        int sa = (colour >> 24)&0xff;
        int sr = (colour >> 16)&0xff;
        int sg = (colour >> 8)&0xff;
        int sb = (colour)&0xff;

        //we copy over only the alpha channel straight away; we´ll add the
        //other channels as we calculate them.
        colour = sa<<24;
                        
        //because we don´t want the adjustments made to one channel 
        //to be able to affect the transform of another channel (such as
        //affecting the red mixed with the green to affect the blue)
        //we use a hard coded set of stack variables like this to track
        //the calculations for the mixed channels...
        int tr, tg, tb;
        
        //Calculate the red channel´s value for this pixel from a mix of
        //green and blue, blended with the original red by redWeight
        tr = redWeight*(greenBlueMix*sg + (255-greenBlueMix)*sb)/255
        +(255-redWeight)*sr;
        // Example: redWeight 255, greenBlueMix 255 and sg 200 give 51000 / 255 = 200, so red fully
        // takes the green value. Each division truncates.
        tr /= 255;
        // Out-of-range settings can push the sum outside 0..255, so each channel is clamped before
        // it is shifted into place.
        colour |= ColorUtil.clampChannel(tr)<<16;
        
        //Green channel: a mix of blue and red, blended with the original
        //green by greenWeight
        tg = greenWeight*(blueRedMix*sb + (255-blueRedMix)*sr)/255+
        (255-greenWeight)*sg;
        tg /= 255;
        colour |= ColorUtil.clampChannel(tg)<<8;
                        
        //Blue channel: a mix of red and green, blended with the original
        //blue by blueWeight
        tb = blueWeight*(redGreenMix*sr + (255-redGreenMix)*sg)/255+
        (255-blueWeight)*sb;
        tb /= 255;
        colour |= ColorUtil.clampChannel(tb);
        return colour;
    }

    public void setGreenBlueMix(int p)
    {
        greenBlueMix = p;
    }

    public void setRedGreenMix(int p)
    {
        redGreenMix = p;
    }

    public void setRedWeight(int p)
    {
        redWeight = p;
    }

    public void setBlueWeight(int p)
    {
        blueWeight = p;
    }

    public void setGreenWeight(int p)
    {
        greenWeight = p;
    }

    public void setBlueRedMix(int p)
    {
        blueRedMix = p;
    } 
    
    public String toString()
    {
        return "Colors/Mix Channels...";
    }

}
