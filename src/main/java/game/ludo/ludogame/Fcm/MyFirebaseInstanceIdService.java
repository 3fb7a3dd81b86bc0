/*
 * Declares an empty class with no fields, methods or supertype.
 */
package game.ludo.ludogame.Fcm;

public class MyFirebaseInstanceIdService  {
}
