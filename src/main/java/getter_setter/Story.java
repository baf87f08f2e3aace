/*
 * Holds one story with its image, name and date as strings from the constructor; getters return
 * the story, the image and the name.
 */
package getter_setter;

public class Story {
    String story, image, name, date;

    public Story(String story, String image, String name, String date) {
        this.story = story;
        this.image = image;
        this.name = name;
        this.date = date;
    }

    public String getStory() {
        return story;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
