// Stand-in for the app's backend, started by hand: serves on the port of property server.port (default 8808) until killed.
package server;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = BackendServer.start(Integer.getInteger("server.port", 8808));
        System.out.println("Backend stand-in at " + server.url() + " (each SMS is printed here)");
        Thread.currentThread().join();
    }
}
