package unnamed;

public abstract class BaseComponent extends Component implements ComponentListener {
    BaseComponent(ComponentHost host) {
        super(host);
    }
}
