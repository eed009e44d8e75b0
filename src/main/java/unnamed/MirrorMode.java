/*
 * Wraps one int as a value: equals and hashCode use only that int, so new MirrorMode(3) equals any
 * other MirrorMode(3). toString hands off to the static describe, which builds the same text from
 * a bare int.
 */
package unnamed;

public final class MirrorMode
{
   public final int value;
    
   public MirrorMode(int aValue)
   {
      value = aValue;
   }
   
   public static String describe(int value)
   {
      return "MirrorMode(value=" + value + ")";
   }
   
   @Override
   public final boolean equals(Object other)
   {
      if(other instanceof MirrorMode){
        return this.value == ((MirrorMode) other).value;
      }
      return false;
   }
   
   @Override
   public final int hashCode()
   {
      return Integer.hashCode(value);
   }
   
   @Override
   public final String toString()
   {
      return describe(value);
   }
}
