package misc

/** classes and object in this file are used to simplify handling of instrution format. 
  *  They makes possible to define format of instructions and than decode them into given exefucion context.
  */ 

import core.instructions._

//================================================================================================
//	ByteDecoder
//================================================================================================

class ByteDecoder
{
	var ops: List[Int=>Unit] = Nil
	var start = 0

	def u(size: Int) : ByteDecoder =
	{
		start = start + size;
		return this;
	}

	def f(size: Int, setter: Int=>Unit) : ByteDecoder = 
	{
		val fstart = start
		// fstart is captured because start moves on; e.g. fstart 6, size 5 extracts (v >> 6) & 31.
		addOp( { v : Int => setter((v>>fstart) & ((1<<size) - 1))} )
		return u(size)
	}

	private def addOp(op: Int=>Unit) = 
	{
		// Prepending means decode runs the setters in reverse order of their definition.
		ops = op::ops
	}

	def decode(data: Data) = 
	{
		val value = data match
	 	{
	 		case d : DataI => d.value
	 		case d : DataA => d.toDataI.value
	 		case _ => throw new Error("invalid data for decode")
	 	}
		ops.foreach({ _ (value) });
	}
}

//================================================================================================
object ByteDecoder
//================================================================================================
{
	def f(size: Int, setter: Int=>Unit) : ByteDecoder = (new ByteDecoder).f(size,setter)
	/**
	 * The first field then starts after the lowest 6 bits, the function field of an R-type word.
	 */
	def skipFunctionBits() : ByteDecoder = (new ByteDecoder).u(6);
}
