package anthropic.tgclerkapp;

public class Data_Multiple_Teacher {
    public String rollno;
    Data_Multiple_Teacher(String rollno) {
        this.rollno = rollno;

    }
}
