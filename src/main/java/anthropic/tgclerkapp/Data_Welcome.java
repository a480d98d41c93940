/*
 * Holds a title and an int imageId for one entry, both assigned by the constructor.
 */
package anthropic.tgclerkapp;

public class Data_Welcome {
        public String title;
        public int imageId;
        Data_Welcome(String title,int imageId
      ){
            this.title= title;
            this.imageId=imageId;

        }

}
