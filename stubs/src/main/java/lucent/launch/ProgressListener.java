package lucent.launch;

/** Stand-in for the launcher's progress feed (its wait dialog); the program only passes it on. */
public interface ProgressListener {
}
