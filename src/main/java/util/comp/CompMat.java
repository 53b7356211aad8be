package util.comp;

import java.util.Random;

import quan.QuBit;

import util.DJ;

/**
 * This is a template class to deal with matrix of Complex type.
 * A matrix is printed out row by row, like
 * [[a  b  c]
 * [d  e  f]]
 * 
 * constructors 0
 * public CompMat() { }
 * the internal matrix is left unset.
 * 
 * constructors 1
 * public CompMat(int row, int col)
 * generate a matrix fill with 0.
 * 
 * constructors 2
 * public CompMat(int order, Complex element)
 * generate a matrix fill with copies of element.
 * 
 * constructors 3 
 * public CompMat(int order)
 * generate a identity matrix, whose diagonal elements are (1, 0), and other elements are (0, 0)
 * 
 * constructors 4
 * public CompMat(Complex[] dataArray)
 * generate a square matrix, whose elements are same with specified dataArray.
 * 
 * constructors 5
 * public CompMat(Complex[][] dataMat)
 * point to value matrix, no copy
 * 
 * constructors 6
 * public CompMat(QuBit[] quBitArray)
 * each column holds the probability amplitudes of one QuBit.
 * 
 * constructors 7
 * public CompMat(int row, int col, long randomSeed)
 * generate a matrix of random real values.
 * 
 * public Complex[][] getMatrix() {}
 * return Complex[row][column] array
 * 
 * public Complex[][] copyMatrix() {}
 * return Complex[row][column] array deep copy matrix
 * 
 * public int rowNumber() {}
 * return number of row
 * 
 * public int colNumber() {}
 * return number of col.
 * 
 * extend
 * public void product(double real) {}
 * This method let each element of the matrix multiplies the multiplier.
 * 
 * public void product(Complex comp) {}
 * This method let each element of the matrix multiplies the multiplier.
 * 
 * public void product(CompMat operand) {}
 * This method let each element of the matrix multiplies corresponding element of operand.
 * 
 * public CompMat conjugate() {}
 * return conjugate transposed matrix
 * 
 * public CompVec innerProduct(CompVec operand) {}
 * return product of the conjugate transposed matrix and operand
 * 
 * public CompMat innerProduct(CompMat operand) {}
 * return product of the conjugate transposed matrix and operand
 * 
 * public boolean equals(CompMat cm) {}
 * when the two matrix has same dimension and all elements are equal, 
 * then the two matrix are treated as equals.
 * 
 * public String toString();
 * 
 * public String toString(String label) {}
 */
public class CompMat {
	// This is static, so it is shared by all instances
	public static long RANDOM_SEED = 314;
	
	private Complex[][] complexMatrix;
	
	/**
	 * constructors 0
	 * public CompMat() { }
	 */
	public CompMat() {
	}
	
	/**
	 * constructors 1
	 * public CompMat(int row, int col)
	 * generate a matrix fill with 0.
	 */
	public CompMat(int row, int col) {
		complexMatrix = new Complex[row][col];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// Every cell holds a distinct Complex, which the in-place mutators such as setComp
				// and mul require.
				complexMatrix[i][j] = new Complex();
			}
		}
	}

	/** 
	 * constructors 3 
	 * public CompMat(int order)
	 * generate a identity matrix, whose diagonal elements are (1, 0), and other elements are (0, 0)
	 */
	public CompMat(int order) {
		complexMatrix = new Complex[order][order];
		for (int i = 0; i < order; i++) {
			for (int j = 0; j < order; j++) {
				// The diagonal entry filled here is replaced with (1, 0) after the inner loop.
				complexMatrix[i][j] = new Complex(0, 0);
			}
			complexMatrix[i][i] = new Complex(1, 0);
		}
	}


	/**
	 * constructors 2
	 * public CompMat(int order, Complex element)
	 * generate a matrix fill with element.
	 */
	public CompMat(int order, Complex element) {
		complexMatrix = new Complex[order][order];
		for (int i = 0; i < order; i++) {
			for (int j = 0; j < order; j++) {
				// Each cell gets its own copy, so mutating one cell through setReal or mul does
				// not change the others.
				complexMatrix[i][j] = element.copyComplex();
			}
		}
	}

	/**
	 * constructors 4 
	 * public CompMat(Complex[] dataArray)
	 * generate a matrix, whose elements are same with specified dataArray.
	 */
	public CompMat(Complex[] dataArray) {
		int length = dataArray.length;
		// Truncating square root: a length that is not a perfect square drops the trailing
		// elements, e.g. length 10 gives order 3 and only dataArray[0..8] is used. Elements are
		// stored by reference in row-major order, so element (i, j) is dataArray[i*order + j].
		int order = (int) Math.sqrt(length);
		complexMatrix = new Complex[order][order];
		for (int i = 0; i < order; i++) {
			for (int j = 0; j < order; j++) {
				complexMatrix[i][j] = dataArray[i*order + j];
			}
		}
	}

	/**
	 * constructors 5
	 * public CompMat(Complex[][] dataMat)
	 * point to value matrix, no copy
	 */
	public CompMat(Complex[][] dataMat) {
		// This matrix keeps the caller's array, so changes made through either one are seen by
		// both.
		complexMatrix = dataMat;
	}


	/**
	 * constructors 6
	 * public CompMat(QuBit[] quBitArray)
	 */
	public CompMat(QuBit[] quBitArray) {
		int length = quBitArray.length;
		complexMatrix = new Complex[length][length];
		for (int i = 0; i < length; i++) {
			QuBit aQuBit = quBitArray[i];
			for (int j = 0; j < length; j++) {
				// Column i holds the amplitudes of quBitArray[i], so row j collects amplitude j of
				// every QuBit. The matrix is square with side quBitArray.length, which means each
				// QuBit must have at least that many amplitudes.
				complexMatrix[j][i] = aQuBit.getProbAmp(j);
			}
		}

	}

	/**
	 * constructors 7
	 * construct a row * column compMat object whose elements are double type random number, 0 <= x < 1
	 * public CompMat(int row, int col, long randomSeed)
	 */
	public CompMat(int row, int col, long randomSeed) {
		Random random = new Random(randomSeed);
		// Both Random objects use the same seed, so the sequence depends only on randomSeed. The
		// same seed always yields the same matrix, with real parts in [0, 1) and imaginary parts
		// 0.
		random = new Random(randomSeed);
		complexMatrix = new Complex[row][col];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				complexMatrix[i][j] = new Complex(random.nextDouble(), 0);
			}
		}
	}


	////////////////  access  /////////////////
	/**
	 * get double type real part of specified complex type element
	 */
	public double getReal(int row, int col) {
		return complexMatrix[row][col].getReal();
	}

	/**
	 * set double type real part of specified complex type element
	 */
	public void setReal(int row, int col, double real) {
		complexMatrix[row][col].setReal(real);
	}

	/**
	 * get the double type imaginary part value of specified complex type element
	 */
	public double getImag(int row, int col) {
		return complexMatrix[row][col].getImag();
	}

	/**
	 * set the double type imaginary part value of specified complex type var
	 */
	public void setImag(int row, int col, double imag) {
		complexMatrix[row][col].setImag(imag);
	}

	/**
	 * return specified complex type element point (no copy)
	 */
	public Complex getComp(int row, int col) {
		return complexMatrix[row][col];
	}

	/**
	 * return specified complex type element copy
	 */
	public Complex copyComp(int row, int col) {
		return complexMatrix[row][col].copyComplex();
	}

	/**
	 * set real and imag value of specified complex type variable
	 */
	public void setComp(int row, int col, double real, double imag) {
		complexMatrix[row][col].setComplex(real, imag);
	}

	/**
	 * set real and imag value of specified complex type variable
	 */
	public void setComp(int row, int col, Complex element) {
		complexMatrix[row][col].setComplex(element);
	}

	/**
	 * get row as a CompVec object. used to get samples from data matrix
	 */
	public CompVec getRow(int rowNumber) {
		// The row array is handed straight to CompVec. Whether CompVec copies it is decided there.
		return new CompVec(complexMatrix[rowNumber]);
	}

	/**
	 * get column object copy. used to get samples from data matrix
	 */
	public CompVec copyColumn(int colNumber) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		CompVec resultVec = new CompVec(row);
		for (int i = 0; i < row; i++) {
			Complex aComp = complexMatrix[i][colNumber];
			// Values are copied into a new vector, so later changes to the vector do not touch the
			// matrix.
			resultVec.setComp(i, aComp.getReal(), aComp.getImag());
		}
		return resultVec;
	}

	////////////////  read out  ////////////////
	/** 
	 * return an pointer of internal compMat, even out of class there can change the result 
	 */
	public Complex[][] getMatrix() {
		return complexMatrix;
	}

	/** 
	 * return an copy of internal compMat. 
	 */
	public CompMat copyCompMat() {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		CompMat _compMat = new CompMat(row, col);
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// setComp copies the values into the new elements, so the copy shares no Complex
				// objects with this matrix.
				_compMat.setComp(i, j, complexMatrix[i][j]);
			}
		}
		return _compMat;
	}

	/** 
	 * return an copy of internal compMat. 
	 */
	public Complex[][] copyMatrix() {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		CompMat _compMat = new CompMat(row, col);
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				_compMat.setComp(i, j, complexMatrix[i][j]);
			}
		}
		return _compMat.complexMatrix;
	}

	/**
	 * copy values of specified complex type matrix data into this matrix
	 */
	public void setArray(Complex[][] complexMatrix) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// This copies values into this matrix's existing elements, so this matrix must
				// already be at least as large as the argument and fully populated. The argument's
				// dimensions drive the loops.
				this.complexMatrix[i][j].setComplex(complexMatrix[i][j]);
			}
		}
	}

	////////////////  read length  ////////////////
	/**
	 * return row number of matrix
	 */
	public int rowNumber() {
		return complexMatrix.length;
	}

	/**
	 * return column number of matrix
	 */
	public int colNumber() {
		// This reads row 0, so a matrix with zero rows throws here. The same applies to every
		// method that reads complexMatrix[0].length.
		return complexMatrix[0].length;
	}

	////////////////  extend operations  ////////////////
	/**
	 * This method let each element of the matrix multiplies the multiplier.
	 */
	public void product(double real) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				complexMatrix[i][j].mul(real);
			}
		}
	}

	/**
	 * This method let each element of the matrix multiplies the multiplier.
	 */
	public void product(Complex comp) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				complexMatrix[i][j].mul(comp);
			}
		}
	}

	/**
	 * This method let each element of the matrix multiplies corresponding element of operand.
	 */
	public void product(CompMat operand) {
		int row = complexMatrix.length;
		// The row and column counts are checked before complexMatrix[0] is read. On any mismatch,
		// the method prints an error and leaves this matrix unchanged.
		if (row < 1) {
			DJ.print("***** ERROR ***** CompMat.product(CompMat)\n Number of row (=" 
					+ row + ") is less than one.");
			return;
		}
		int col = complexMatrix[0].length;
		if (col < 1) {
			DJ.print("***** ERROR ***** CompMat.product(CompMat)\n Number of col (=" 
					+ col + ") is less than one.");
			return;
		}

		int operandRow = operand.rowNumber();
		if (operandRow != row) {
			DJ.print("***** ERROR ***** CompMat.product(CompMat)\n Number of row is not same."
					+ "\n target matrix row is " + row + ", \n operand matrix length is "
					+ operandRow + ".");
			return;
		}

		int operandCol = operand.colNumber();
		if (operandCol != col) {
			DJ.print("***** ERROR ***** CompMat.product(CompMat)\n Number of col is not same."
					+ "\n target matrix col is " + col + ", \n operand matrix length is "
					+ operandCol + ".");
			return;
		}
		Complex[][] operandMatrix = operand.getMatrix();
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// This multiplies elementwise in place (Hadamard product), not as a matrix
				// product.
				complexMatrix[i][j].mul(operandMatrix[i][j]);
			}
		}
	}

	/**
	 * create a new CompMat whose x,y element is the conjugate of this.y.x 
	 */
	public CompMat conjugate() {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		// The dimensions are swapped: a 2x3 source gives a 3x2 result.
		CompMat _conjugate = new CompMat(col, row);
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// setComp copies values into the zero elements that already exist, so the result
				// shares no Complex objects with this matrix.
				_conjugate.setComp(j, i, complexMatrix[i][j].conjugate());
			}
		}

		return _conjugate;
	}

	/** 
	 * operands are (row * col) matrix and vector of length row
	 * result is vector of length col, product of conjugate transposed matrix and operand
	 */
	public CompVec innerProduct(CompVec operand) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		int operandlength = operand.length();
		if (row != operandlength) {
			DJ.print("***** ERROR ***** Complex.innerProduct(CompMat)"
					+ "\n Element numbers are not same. target row number is " 
					+ row + ",  operand length is " + operandlength + ".");
			return null;
		}

		CompMat _conjugate = conjugate();
		CompVec _innerProduct = new CompVec(col);
		for (int i = 0; i < col; i++) {
			for (int k = 0; k < row; k++) {
				// copyComp returns a fresh copy, so mul here leaves the conjugate matrix
				// untouched. The sum accumulates into the zero-initialised result element,
				// computing result[i] = sum over k of conj(M[k][i]) * operand[k].
				Complex conj = _conjugate.copyComp(i, k);
				conj.mul(operand.getComp(k));
				_innerProduct.getComp(i).add(conj);
			}
		}
		return _innerProduct;
	}

	/** 
	 * return a matrix whose elements are result of inner product
	 * this matrix is (row * col)
	 * @param operand   (row * operandCol)
	 * @return   (col * operandCol)
	 */
	public CompMat innerProduct(CompMat operand) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;

		int operandRow = operand.rowNumber();
		int operandCol = operand.colNumber();

		if (row != operandRow) {
			DJ.print("***** ERROR ***** Complex.innerProduct(CompMat)"
					+ "\n Element numbers are not same. target row number is " 
					+ row + ",  operand row number is " + operandRow + ".");
			return null;
		}

		CompMat _conjugate = conjugate();
		// The result is (col * operandCol), and CompMat(int, int) fills it with zeros, which the
		// += loop below relies on.
		CompMat _innerProduct = new CompMat(col, operandCol);
		for (int i = 0; i < col; i++) {
			for (int j = 0; j < operandCol; j++) {
				for (int k = 0; k < row; k++) {
					// Element (i, j) of the result is the sum over k of conj(M[k][i]) *
					// operand[k][j], i.e. (M^H * operand)[i][j]. The copy keeps _conjugate
					// unchanged across j.
					Complex conj = _conjugate.copyComp(i, k);
					conj.mul(operand.getComp(k, j));
					_innerProduct.getComp(i, j).add(conj);
				}
			}
		}
		return _innerProduct;
	}

	/**
	 * This method returns a new QuBit whose probAmp is the product of 
	 * the conjugate transposed matrix and probAmp of the operand.
	 */
	public QuBit innerProduct(QuBit operand) {
		int row = complexMatrix.length;
		if (row < 1) {
			DJ.print("***** ERROR ***** CompMat.innerProduct(QuBit operand)\n"
					+ " target row number is less than one.");
			return null;
		}
		int col = complexMatrix[0].length;
		// The even-column check only reports the problem and then continues, unlike the row
		// checks, which return null.
		if (col % 2 != 0) {
			DJ.print("***** ERROR ***** CompMat.innerProduct(QuBit operand)\n"
					+ " target column number is (" + col +") is not even number.");
		}
		int operandLength = operand.getProbAmpLength();
		if (row != operandLength) {
			DJ.print("***** ERROR ***** Complex.innerProduct(QuBit operand)"
					+ "\n Element numbers are not same.\n target row number is " 
					+ row + ", \n operand length is " + operandLength + ".");
			return null;
		}

		CompMat _conjugate = conjugate();
		// The result QuBit is sized col / 2, and the loop writes col amplitudes into it. When col
		// is odd, the check above only prints and does not return, so the division truncates, e.g.
		// col 5 gives 2.
		QuBit resultQB = new QuBit(col / 2);
		CompVec _innerProduct = resultQB.getProbAmp();
		for (int i = 0; i < col; i++) {
			for (int k = 0; k < operandLength; k++) {
				Complex conj = _conjugate.copyComp(i, k);
				conj.mul(operand.getProbAmp(k));
				_innerProduct.getComp(i).add(conj);
			}
		}
		return resultQB;
	}



	////////////////  difference  ////////////////
	/**
	 * method to compare contents of two CompMat matrix
	 * @param cm as a matrix to compare
	 * @return TRUE when all elements of the two matrix are equal.
	 */
	public boolean equals(CompMat cm) {
		// The dimensions are compared first, so a shape mismatch never indexes out of range.
		// Element equality is delegated to Complex.equals.
		if (this == cm)
			return true;

		int thisRow = rowNumber();
		if (thisRow != cm.rowNumber())
			return false;

		int thisCol = colNumber();
		if (thisCol != cm.colNumber())
			return false;

		for (int i = 0; i < thisRow; i++) {
			for (int j = 0; j < thisCol; j++) {
				Complex thisComp = complexMatrix[i][j];
				if (!thisComp.equals(cm.complexMatrix[i][j]))
					return false;
			}
		}

		return true;
	}
	
	
	////////////////  format out  ////////////////
	/**
	 * @param size: size of space you want to return
	 * @return : the String of specified size of space
	 */
	private String getSpace(int size) {
		StringBuilder space = new StringBuilder();
		for (int i = 0; i < size; i++) {
			space.append(" ");
		}
		return space.toString();
	}

	public String toString() {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < row; i++) {
			sb.append("[");
			for (int j = 0; j < col; j++) {
				sb.append(complexMatrix[i][j].toString());
				sb.append("  ");
			}
			int index = sb.length();
			// This replaces the trailing two-space separator with "]\n", which assumes col >= 1.
			sb.replace(index-2, index, "]\n");
		}
		int index = sb.length();
		// The final "\n" becomes the outer closing bracket, e.g. "[[a  b]\n[c  d]]".
		sb.replace(index-1, index, "]");

		return sb.toString();
	}

	public String toFormat() {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;
		/*
		 * calculate required wides for each columns
		 */
		int[] maxWide = new int[col];
		for (int j = 0; j < col; j++) {
			// Each column is at least 5 characters wide.
			maxWide[j] = 5;
		}
		String[][] buf = new String[row][col];
		int[][] wides = new int[row][col];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				String text = complexMatrix[i][j].toFormat();
				// Non-negative real parts get a leading space, so they line up with negative
				// entries that start with '-'.
				if (complexMatrix[i][j].getReal() >= 0) {
					buf[i][j] = " " + text;
					wides[i][j] = text.length() + 1;
				} else {
					buf[i][j] = text;
					wides[i][j] = text.length();
				}
				if (wides[i][j] > maxWide[j]) {
					maxWide[j] = wides[i][j];
				}
			}
		}
		/*
		 * Print out
		 */
		StringBuilder sb = new StringBuilder("F\n");
		String filler = "  ";
		int gap = filler.length();

		/*
		 * Print out first line
		 */	
		int spaces = maxWide[0];
		for (int j = 1; j < col; j++) {
			// The inner width is the sum of the column widths plus one gap between adjacent
			// columns. For example, widths 6 and 7 with a gap of 2 give 15, so the top and bottom
			// borders match the rows.
			spaces = spaces + gap + maxWide[j]; 
		} 
		sb.append("\u250c").append(getSpace(spaces)).append("\u2510\n");

		/*
		 * Print out mat
		 */
		for (int i = 0; i < row; i++) {
			sb.append("\u2502");
			for (int j = 0; j < col; j++) {
				sb.append(buf[i][j]);
				// Each cell is padded to its column width followed by the filler. The last filler
				// is then replaced by the right border, so every row has the same length as the
				// border lines.
				sb.append(getSpace(maxWide[j] - wides[i][j])).append(filler);
			}
			int index = sb.length();
			sb.replace(index-gap, index, "\u2502\n");
		}

		/*
		 * Print out end line
		 */
		sb.append("\u2514").append(getSpace(spaces)).append("\u2518\n");

		return sb.toString();
	}

	public String toString(String label) {
		int row = complexMatrix.length;
		int col = complexMatrix[0].length;
		// The label is followed by ":" and a newline before the matrix.
		StringBuilder sb = new StringBuilder(label + ":\n[");
		for (int i = 0; i < row; i++) {
			sb.append("[");
			for (int j = 0; j < col; j++) {
				sb.append(complexMatrix[i][j].toString());
				sb.append("  ");
			}
			int index = sb.length();
			sb.replace(index-2, index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1, index, "]");

		return sb.toString();
	}

	public String toFormat(String label) {

		String str = toFormat();

		return label + ":" + str;
	}


	public static String toString(Complex[][] complexArray) {
		int row = complexArray.length;
		int col = complexArray[0].length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < row; i++) {
			sb.append("[");
			for (int j = 0; j < col; j++) {
				sb.append(complexArray[i][j].toString());
				sb.append("  ");
			}
			int index = sb.length();
			sb.replace(index-2, index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1, index, "]");

		return sb.toString();
	}

	public static String toFormat(Complex[][] complexArray) {
		int colLength = complexArray.length;
		int order = complexArray[0].length;
		// Unlike toFormat(), this static form uses brackets rather than box borders, and does not
		// align columns.
		StringBuilder sb = new StringBuilder("F\n[");
		for (int i = 0; i < colLength; i++) {
			sb.append("[");
			for (int j = 0; j < order; j++) {
				sb.append(complexArray[i][j].toFormat());
				sb.append("  ");
			}
			int index = sb.length();
			sb.replace(index-2, index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1, index, "]");

		return sb.toString();
	}


	public static String toString(String label, Complex[][] complexArray) {
		int colLength = complexArray.length;
		int order = complexArray[0].length;
		StringBuilder sb = new StringBuilder(label + ":\n[");
		for (int i = 0; i < colLength; i++) {
			sb.append("[");
			for (int j = 0; j < order; j++) {
				sb.append(complexArray[i][j].toString());
				sb.append("  ");
			}
			int index = sb.length();
			sb.replace(index-2, index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1, index, "]");

		return sb.toString();
	}

	public static String toFormat(String label, 
				Complex[][] complexArray) {
		int colLength = complexArray.length;
		int order = complexArray[0].length;
		StringBuilder sb = new StringBuilder(label + ":F\n[");
		for (int i = 0; i < colLength; i++) {
			sb.append("[");
			for (int j = 0; j < order; j++) {
				sb.append(complexArray[i][j].toFormat());
				sb.append("  ");
			}
			int index = sb.length();
			sb.replace(index-2, index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1, index, "]");

		return sb.toString();
	}
}
