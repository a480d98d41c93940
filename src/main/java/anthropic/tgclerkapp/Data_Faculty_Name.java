/*
 * Holds one public title string, given to the package-private constructor.
 */
package anthropic.tgclerkapp;

public class Data_Faculty_Name {
        public String title;
        Data_Faculty_Name(String title) {
            this.title = title;

        }
}
