/*
 * Holds a title and an int imageId for one entry, both given to the constructor.
 */
package anthropic.tgclerkapp;

public class Data_inst_Name {
    public String title;
    public int imageId;
    Data_inst_Name(String title,int imageId) {
        this.title = title;
        this.imageId = imageId;
    }
}
