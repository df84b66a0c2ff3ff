package content;

public class AboutUsContent {
}
