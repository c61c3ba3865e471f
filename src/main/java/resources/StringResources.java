package resources;

/** The strings the API layer is given (an object the start hands to the component). */
public interface StringResources {
}
