/*
 * Holds a title and an int imageId for one list entry, both given to the constructor.
 */
package anthropic.tgclerkapp;

public class Data_Authetication {
        public String title;
        public int imageId;
        Data_Authetication(String title,int imageId
        ) {
            this.title = title;
            this.imageId = imageId;

        }
}
