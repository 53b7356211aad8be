/*
 * Models a mutable complex number with double real and imaginary parts, and adds static helpers
 * that treat Complex[] as a vector and Complex[][] as a matrix indexed [row][col]. The instance
 * methods add, sub, mul and div change the receiver in place, while product, conjugate, sqrt and
 * copyComplex return new objects. The array and matrix routines are built on these scalar steps.
 * Shape checks in those routines print a message through DJ.print and return null instead of
 * throwing. The toString and toFormat families turn scalars, vectors and matrices into text, and
 * toFormat rounds each part through DecimalFormat.
 */
package util.comp;

import java.text.DecimalFormat;

import util.DJ;

/** <p><b>Complex.java</b> class is for complex number calculation.</p>
 * <p><b>Constructor</b> <code>Complex()</code> is default setting that "real part = 0" and "imaginary part = 0".</p>
 * <p>About product of <code>complex</code> and <code>complex</code> : "real_part = x" , "imaginary_part = y" are here.</p>
 *<div> &nbsp; &nbsp;<code>real_part = x_real_part * y_real_part</code> - <code>x_imaginary_part * y_imaginary_part</code></div>
 *<div> &nbsp; &nbsp;<code>imaginary_part &nbsp;= x_real_part * y_imaginary_part</code> + <code>x_imaginary_part * y_real_part</code></div>
 * <p>About product of <code>double</code> and <code>complex</code> : "real_part = r"  are here.</p>
 *<div> &nbsp; &nbsp;<code>real_part = r * y_real_part</code></div>
 *<div> &nbsp; &nbsp;<code>imaginary_part = r * y_imaginary_part</code></div>
 * */
public class Complex{


	/** For horizontal complex vector.*/
	public static final boolean H_COMP = false;
	/** For vertical complex vector.*/
	public static final boolean V_COMP = true;

	// charactor =============================================
	/** Real number */
	private double real; 
	/** Imaginary number */
	private double imag; 

	/** Constructor 1
	 * <p>Default setting that "real part = 0" and "imaginary part = 0".
	 */
	public Complex(){
		this.real = 0.0;
		this.imag = 0.0;
	}

	/** Constructor 2
	 * @param real the real part of the complex number.
	 * @param imag the imaginary part of the complex number.
	 */
	public Complex(double real, double imag){
		this.real = real;
		this.imag = imag;
	}

	/** Def 1 : the length(number) of this dimension
	 * <p>Create one dimension complex vector. */
	public static Complex[] complexArray(int length){
		Complex[] compAry = new Complex[length];

		// Each slot gets its own instance, so in-place arithmetic on one element never changes
		// another; a bare new Complex[length] would leave every slot null.
		for (int i=0; i<length; i++) {
			compAry[i] = new Complex();
		}
		return compAry;
	}

	/** Def 2 : the dimension of row and col
	 * <p>Create two dimension complex matrix. */
	public static Complex[][] complexMatrix(int row, int col){
		Complex[][] compMat = new Complex[row][col];

		// Every cell is filled because the in-place product helpers call mul on each element and
		// would fail on a null cell.
		for (int i=0; i<row; i++) {
			for (int j=0; j<col; j++) {
			compMat[i][j] = new Complex();
			}
		}
		return compMat;
	}

	/** Def 3 : the order of target identity matrix  
	 * <p>Create Identity matrix by Complex. */
	public static Complex[][] identityMatrix(int order){
		Complex[][] identity = new Complex[order][order];
		for (int i=0; i<order; i++) {
			for (int j=0; j<order; j++) {
				identity[i][j] = new Complex();
			}
			// Replaces the diagonal entry after the row has been filled with zeros, so each row
			// ends with exactly one 1+0i, at column i.
			identity[i][i] = new Complex(1.0,0.0);
		}
		return identity;
	}

	// Get,Set -----------------------------------------------------------

	public double getReal(){
		return this.real;
	}
	public double getImag(){
		return this.imag;
	}

	public void setReal(double real){
		this.real = real;
	}
	public void setImag(double imag){
		this.imag = imag;
	}
	/** returns a copy*/
	public Complex copyComplex(){
		return new Complex(this.real, this.imag);
	}
	/** sets both parts*/
	public void setComplex(double real, double imag){
		this.real = real;
		this.imag = imag;
	}
	/** sets both parts*/
	public void setComplex(Complex complex){
		// Copies the two doubles rather than keeping a reference, so later changes to the argument
		// do not reach this object.
		this.real = complex.getReal();
		this.imag = complex.getImag();
	}

	// calculation order ==========================================

	/* real_part + d*/
	public void add(double real){
		// Only the real part moves, since adding a real number leaves the imaginary part
		// unchanged; sub(double) works the same way.
		this.real += real;		
	}
	/* real_part - d*/
	public void sub(double real){
		this.real -= real;		
	}
	/* this * d*/
	public void mul(double real){
		// Scaling by a real number multiplies both parts, for example (1+2i)*3 gives 3+6i.
		this.real *= real;		
		this.imag *= real;		
	}
	/* this / d*/
	public void div(double real){
		// Dividing by a zero double follows IEEE arithmetic, so the parts become Infinity or NaN
		// and no exception is thrown.
		this.real /= real;		
		this.imag /= real;		
	}
	/* d / x*/
	public static Complex div(double real, Complex comp){
		// Works out d/(a+bi) as d(a-bi)/(a^2+b^2). For example 2/(1+1i): deno=2, real=2*1/2=1,
		// imag=-(2*1)/2=-1, giving 1-1i, and (1-1i)(1+1i)=2.
		double deno = comp.real*comp.real + comp.imag*comp.imag;
		double _real =  (real * comp.real) / deno; 
		double _imag = -(real * comp.imag) / deno; 
		return new Complex(_real,_imag);
	}

	/* this + x*/
	public void add(Complex comp){
		this.real += comp.real;		
		this.imag += comp.imag;		
	}
	/* this - x*/
	public void sub(Complex comp){
		this.real -= comp.real;		
		this.imag -= comp.imag;		
	}
	/* this * x*/
	public void mul(Complex comp){
		// The new real part is held in a temporary because the imaginary formula on the next line
		// still needs the old real part; writing this.real first would corrupt that result.
		double _real = this.real*comp.real - this.imag*comp.imag;
		this.imag = this.real*comp.imag + this.imag*comp.real; 
		this.real = _real; 
	}
	/* this / x*/
	public void div(Complex comp){
		// Multiplies the numerator by the conjugate of the divisor and divides by |comp|^2. For
		// example (1+2i)/(1+1i): deno=2, real=(1+2)/2=1.5, imag=(2-1)/2=0.5, giving 1.5+0.5i. The
		// temporary keeps the old real part for the imaginary formula.
		double deno = comp.real*comp.real + comp.imag*comp.imag;
		double _real = ((this.real * comp.real)+(this.imag*comp.imag)) / deno; 
		this.imag    = ((this.imag * comp.real)-(this.real*comp.imag)) / deno; 
		this.real = _real;
	}


	// １次元　row_vector ---------------------------------------------------------	
	/* [re, im]*/
	public static Complex[] copyComplex(Complex[] compArray){
		int length = compArray.length;
		Complex[] resultArray = new Complex[length];
		for(int i=0; i<length; i++){
			// Builds new objects from the raw fields so the copy shares no instances with the
			// source array.
			resultArray[i] = new Complex(compArray[i].real, compArray[i].imag);
		}
		return resultArray;
	}
	// 2次元　matrix---------------------------------------------------------	
	/* [[r,m][r,m][r,m]]*/
	public static Complex[][] copyComplex(Complex[][] compArray){
		int row = compArray.length;
		// The column count is read from the first row and used for every row, so the input must be
		// rectangular with at least one row.
		int col = compArray[0].length;

		Complex[][] resultArray = new Complex[row][col];
		for(int i=0; i<row; i++){
			for(int j=0; j<col; j++){
			resultArray[i][j] = new Complex(compArray[i][j].real, compArray[i][j].imag);
			}
		}
		return resultArray;
	}

	// 1次元
	// 複素数積 x * y  ---------------------------------------------------------	
	public Complex product(Complex comp){
		// Same formula as mul(Complex), but the result goes into a new object and both operands
		// stay unchanged.
		double _real = this.real*comp.real - this.imag*comp.imag;
		double _imag = this.real*comp.imag + this.imag*comp.real; 
		Complex _product = new Complex(_real,_imag);
		return _product;
	}

	/* complex vector product  (target * d)*/
	public static void product(Complex[] target, double real){
		int targetLength = target.length;

		for(int i=0; i<targetLength; i++){
			// Scales the existing elements in place; nothing is copied and the caller's array
			// holds the result.
			target[i].mul(real);
		}
	}
	/* complex vector product (target * comp)*/
	public static void product(Complex[] target, Complex comp){
		int targetLength = target.length;

		for(int i=0; i<targetLength; i++){
			target[i].mul(comp);
		}
	}
	/* complex matrix  product (target * d)*/
	public static void product(Complex[][] target, double real){
		int targetLength = target.length;	// vertical
		// The width of row 0 is used for every row, so the matrix must be rectangular.
		int lowLength = target[0].length;	// ,horizontal

		for(int i=0; i<targetLength; i++){
			for(int j=0; j<lowLength; j++){
				target[i][j].mul(real);
			}
		}
	}
	/* complex matrix product (target * comp)*/
	public static void product(Complex[][] target, Complex comp){
		int targetLength = target.length;	// vertical
		int lowLength = target[0].length;	// ,horizontal

		for(int i=0; i<targetLength; i++){
			for(int j=0; j<lowLength; j++){
				target[i][j].mul(comp);
			}
		}
	}

	/* Matrix-vector product (Target[][] * Operand[])*/
	public static Complex[] product(Complex[][] target, Complex[] operand){

		int row = target.length;
		// An empty matrix has no row 0 to read a width from, so it is rejected before target[0] is
		// touched.
		if(row<1){
			DJ.print("***** ERROR ***** Complex.product(Complex[][] target, Complex[] operand)\n tatrget row number (="+row+") is less than one.");
		return null;
		}

		int col = target[0].length;
		int operandRow = operand.length;

		// A matrix-vector product needs as many columns in the matrix as entries in the vector; a
		// 2x3 matrix needs a length-3 operand.
		if(col != operandRow){
			DJ.print("***** ERROR ***** Complex.product(Complex[][] target, Complex[] operand)\n Element number are not same.\n target col number is "+col+", \n"+
			" operand row number is "+operandRow+".");
			return null;
		}

		Complex[] _products = new Complex[row];

		for(int i=0; i<row; i++){
			_products[i] = new Complex(0.0,0.0);
			for(int k=0; k<col; k++){
				// Copying before mul keeps the caller's matrix unchanged, because mul overwrites
				// its receiver.
				Complex element = target[i][k].copyComplex();
				element.mul(operand[k]);
				_products[i].add(element);
			}
		}

		return _products;
	}

	/* matrix_Multiplication*/
	public static Complex[][] product(Complex[][] target, Complex[][] operand){

		int row = target.length;
		if(row<1){
			DJ.print("***** ERROR ***** Complex.product(Complex[][] target, Complex[][] operand)\n target row number (="+row+") is less than one.");
		return null;
		}

		int col = target[0].length;
		int operandRow = operand.length;

		// Inner dimensions must agree: an m x n target needs an operand with n rows, and the
		// result is m x operandCol.
		if(col != operandRow){
			DJ.print("***** ERROR ***** Complex.product(Complex[][] target, Complex[][] operand)\n Element number are not same.\n target col number is "+col+", \n"+
			" operand row number is "+operandRow+".");
			return null;
		}

		int operandCol = operand[0].length;

		Complex[][] _products = new Complex[row][operandCol];

		for(int i=0; i<row; i++){
			for(int j=0; j<operandCol; j++){
				_products[i][j] = new Complex(0.0,0.0);
				// Each result cell is the dot product of target row i and operand column j, summed
				// over k, without conjugation.
				for(int k=0; k<col; k++){
					Complex element = target[i][k].copyComplex();
					element.mul(operand[k][j]);
					_products[i][j].add(element);
				}
			}
		}
		
		return _products;
	}

	//共役複素数 ---------------------------------------------------------	

	/** 共役複素数 a_real - a_imaginary*/
	public Complex conjugate(){
		// Negates only the imaginary part, so for example 3+4i becomes 3-4i; the receiver is not
		// changed.
		return new Complex(this.real,-this.imag);
	}

	// １次元　row_vector ---------------------------------------------------------	
	/*[a1-ai, a2-ai, ..., an-ai]*/
	public static Complex[] conjugate(Complex[] target){
		int length = target.length;
		Complex[] _conjugate = new Complex[length];

		for(int i=0; i<length; i++){
			_conjugate[i] = target[i].conjugate();
		}
		return _conjugate;
	}
	/* conjugate transpose: _conjugate[j][i] = conj(target[i][j])*/
	public static Complex[][] conjugate(Complex[][] target){
		int row = target.length;
		int col = target[0].length;
		// Both dimensions swap, so a 2x3 input yields a 3x2 result holding the conjugate
		// transpose.
		Complex[][] _conjugate = new Complex[col][row];

		for(int i=0; i<row; i++){
			for(int j=0; j<col; j++){
				_conjugate[j][i] = target[i][j].conjugate();
			}
		}
		return _conjugate;
	}

	/** aa + bb*/
	public double square(){
		// This equals abs() squared without the square root, for example 3+4i gives 25.
		return this.real*this.real + this.imag*this.imag;
	}

	/** ルート(a^2 + b^2)*/
	public double abs(){
		return Math.sqrt(this.real*this.real + this.imag*this.imag);
	}
	/**arctan(b/a), in the quadrant of (a, b)*/
	public double arg(){
		// Math.atan2 uses the signs of both parts to choose the quadrant, so the angle lies in
		// (-pi, pi]; for example -1+0i gives pi.
		return Math.atan2(this.imag, this.real);
	}

	/* Σ conj(a_i) * b_i */
	public static Complex innerProduct(Complex[] target, Complex[] operand){
		int targetLength = target.length;
		int operandLength = operand.length;

		if(targetLength != operandLength){
			DJ.print("***** ERROR ***** Complex.innerProduct()\n Vecter length is not same. multiplicand vecter length is "+targetLength+", "+
			" multiplier vecter length is "+operandLength+".");
			return null;
		}

		// The conjugated copies are new objects, so the mul on the next lines can change them in
		// place without touching target.
		Complex[] _conjugate = conjugate(target);
		Complex _innerProduct = new Complex(0.0,0.0);
		for(int i=0; i<targetLength; i++){
			// Conjugation falls on the first argument, so swapping target and operand gives the
			// complex conjugate of this sum.
			_conjugate[i].mul(operand[i]);
			_innerProduct.add(_conjugate[i]);
		}
		return _innerProduct;
	}

	/* Σ conj(a_i) * a_i */
	public static Complex innerProduct(Complex[] target){
		int targetLength = target.length;

		Complex[] _conjugate = conjugate(target);
		Complex _innerProduct = new Complex(0.0,0.0);
		for(int i=0; i<targetLength; i++){
			// Each term conj(a)*a has real part re^2+im^2 and imaginary part re*im - im*re, which
			// is exactly zero in floating point, so the sum is a nonnegative real number.
			_conjugate[i].mul(target[i]);
			_innerProduct.add(_conjugate[i]);
		}
		return _innerProduct;
	}
	/**
	 * Computes the conjugate transpose of target times operand: entry i is the sum over j of
	 * conj(target[j][i]) * operand[j]. The result length equals the column count of target.
	 */
	public static Complex[] innerProduct(Complex[][] target, Complex[] operand){

		int targetLength = target.length;

		if(targetLength < 1){
			DJ.print("***** ERROR ***** Complex.innerProduct(Matrix, vector)\n Number of tatrget length is less than one.");
			return null;
		}

		int rowLength = target[0].length;
		int operandLength = operand.length;

		// The vector has to match the row count of target, not its column count, because the rows
		// are summed after transposing.
		if(targetLength != operandLength){
			DJ.print("***** ERROR ***** Complex.innerProduct(vector, vector)\n Vecter length is not same.\n target matrix row number is "+targetLength+", \n"+
			" operand vecter length is "+operandLength+".");
			return null;
		}

		// After conjugate transposition _conjugate[i] holds column i of target, and these fresh
		// objects are then changed in place by mul.
		Complex[][] _conjugate = conjugate(target);
		Complex[] _innerProducts = new Complex[rowLength];

		for(int i=0; i<rowLength; i++){
			Complex _innerProduct = new Complex(0.0,0.0);
			for(int j=0; j<operandLength; j++){
				_conjugate[i][j].mul(operand[j]);
				_innerProduct.add(_conjugate[i][j]);
			}
			_innerProducts[i] = _innerProduct;
		}
		return _innerProducts;
	}

	/** 内積 　aa, bb */
	public static Complex[][] innerProduct(Complex[][] target, Complex[][] operand){
		int row = target.length;
		if(row<1){
			DJ.print("***** ERROR ***** Complex.product(Complex[][] target, Complex[][] operand)\n target row number (="+row+") is less than one.");
		return null;
		}
		int col = target[0].length;
		int operandRow = operand.length;

		// Both matrices must have the same number of rows, because k runs down the rows of each.
		if(row != operandRow){
			DJ.print("***** ERROR ***** Complex.product(Complex[][] target, Complex[][] operand)\n Element number are not same.\n target row number is "+row+", \n"+
			" operand row number is "+operandRow+".");
			return null;
		}

		int operandCol = operand[0].length;

		Complex[][] _products = new Complex[col][operandCol];

		for(int i=0; i<col; i++){
			for(int j=0; j<operandCol; j++){
				_products[i][j] = new Complex(0.0,0.0);
				for(int k=0; k<row; k++){
				// conjugate ------------------
					Complex conj = target[k][i].copyComplex().conjugate();
				//-----------------------------
					conj.mul(operand[k][j]);
					_products[i][j].add(conj);
				}
			}
		}
		
		return _products;
	}

	/** ベクトルのノルムNormを計算 内積の平方根*/
	public static Complex norm(Complex[] target){

		// 内積 -----------------------------------
		Complex _innerProduct = innerProduct(target);
		// ルート √△ -----------------------------------
		Complex norm = _innerProduct.sqrt();

		return norm;
	}

	/**複素数のルート*/
	public Complex sqrt(){
		double _real;
		double _imag;
		Complex sqrt = new Complex();

		// An imaginary part within plus or minus Double.MIN_VALUE counts as zero. A negative real
		// number then maps to a purely imaginary root, for example -4 gives 0+2i.
		if(this.imag >= -Double.MIN_VALUE && this.imag <= Double.MIN_VALUE){
			if(this.real >= 0.0){
				sqrt.setReal(Math.sqrt(this.real));
			} else {
				sqrt.setImag(Math.sqrt(-this.real));
			}
		} else {
			double aa = this.real*this.real;
			double bb = this.imag*this.imag;
			// Uses the half-angle formulas re=sqrt((a+|z|)/2) and im=sqrt((|z|-a)/2). For example
			// 3+4i: |z|=5, re=sqrt(4)=2, im=sqrt(1)=1, giving 2+1i, and (2+1i)^2 = 3+4i.
			double rtab = Math.sqrt(aa+bb);
			_real =  Math.sqrt(0.5*(this.real+rtab));
			_imag =  Math.sqrt(0.5*(-this.real+rtab));
			sqrt.setReal(_real);
			// The root's imaginary part takes the sign of the input's, which picks the root with a
			// nonnegative real part.
			if(this.imag >= 0)
				sqrt.setImag(_imag);
			else
				sqrt.setImag(-_imag);
		}

		return sqrt;
	}
	/** オイラーの定理 (double phi)
	 * so( real = cos(phi), imag = sin(phi))*/
	public static Complex euler(double phi){

		// sin90°=1, sin180°=0, sin270°=-1
		double sinPi = Math.sin(phi);

		// cos0°=1, cos90°=0, cos180°=-1, cos270°=0, cos360°=1
		double cosPi = Math.cos(phi);
		// rounding residue of cos(PI/2); smaller values are treated as zero
		double p = 6.123233995736766E-17;
		double m = -1.0*p;
		// For example phi = pi/2 gives a cosine of about p rather than 0, so the result becomes
		// exactly 0+1i.
		if(sinPi<=p && sinPi >= m )
			sinPi = 0.0;

		if(cosPi<=p && cosPi >= m )
			cosPi = 0.0;

		return new Complex(cosPi, sinPi);
	}

	/** 行列式 (Target[][]) */
	public static Complex determinant(Complex[][] target){
			
		// det gathers the pivot products and the sign from row swaps, and starts at 1 so that an
		// empty product is neutral.
		Complex det = new Complex(1.0,0.0);

		// 対象行列の行数を確認 --------------------------
		int row = target.length;
		if(row<1){
			DJ.print("***** ERROR ***** Complex.determinant(Complex[][] target)_0\n target row length is "+row+", "+
			" Order of tatrget is less than one.");
		return null;
		}

		// 対象行列が正方か確認 --------------------------
		int col = target[0].length;

		if(row != col){
			DJ.print("***** ERROR ***** Complex.determinant(Complex[][] target)_1\n target is not square matrix.\n target row length is "+row+", \n"+
			" target col length is "+col+".");
			return null;
		}

		Complex[][] _target = new Complex[row][col]; 
		// 対象行列を複写 =======================================
		for(int i=0; i<row; i++){
			for(int j=0; j<col; j++){
				_target[i][j] = target[i][j].copyComplex();
			}
		}


		// ０の値があった場合、その要素を、下の行の値とでダミー変数を用いて置換する
		for(int i=0; i<col-1; i++){
			
			// A zero pivot is swapped with the first lower row whose entry in this column is
			// nonzero. Each swap flips the sign of the determinant, which is why det is multiplied
			// by -1. If no such row exists, the column is zero from the pivot down and the
			// determinant is zero.
			if(_target[i][i].abs() == 0){
				int k;
				// Scans downward for the first nonzero entry in column i; the empty loop body
				// leaves k at that row, or at row if there is none.
				for(k=i+1 ; k<row && _target[k][i].abs()==0.0; k++);
				if(k<row){
					for(int j=0; j<row; j++){
						// Swapping element references is enough here because _target holds copies
						// owned by this method.
						Complex temp   = _target[i][j];
						_target[i][j] = _target[k][j];
						_target[k][j] = temp;
					}	
						det.mul(-1.0);
				}	
				else return new Complex(0.0,0.0);

			}
			// Subtracts r times the pivot row from each lower row so column i becomes zero below
			// the diagonal; j starts at i because the columns to the left are already zero.
			for(int k=i+1; k<col; k++){
				Complex r = _target[k][i].copyComplex();
				r.div(_target[i][i]);
				for(int j = i; j < col; j++){
					Complex temp = r.product(_target[i][j]);
					_target[k][j].sub(temp);
				}
			}

			// Upper-triangular form makes the determinant the product of the pivots. For example
			// [[0,1],[1,0]] swaps rows (det=-1), then multiplies 1 and 1, giving -1.
			det.mul(_target[i][i]);
		}

		// 行列式(対角線の積)----------------
		det.mul(_target[col-1][col-1]);
		return det;
	}
	// 等しいか比較
	public boolean equals(Complex c){
		if(this == c)	return true;
		// Uses exact double comparison, so 0.0 and -0.0 count as equal, and a NaN part makes the
		// result false unless both references are the same object.
		if(this.real != c.real) return false;
		if(this.imag != c.imag) return false;

		return true;
	}

	// Charactor 関係／／／／／／／／／／／／／／

	/** 文字列に変える*/
	@Override
	public String toString(){
		String realString  = String.valueOf(real);
		String imageString = String.valueOf(imag);

		// A positive exponent-form value such as 1.0E-5 contains a minus sign yet is positive, so
		// it is checked first to keep the plus sign; a negative value such as -2.0 already carries
		// its own sign.
		if(imageString.contains("E-") && !imageString.startsWith("-"))
			return realString+"+"+imageString+"i";
		else if(imageString.contains("-"))
			return realString+imageString+"i";
		else
			return realString+"+"+imageString+"i";
	}
	/** 文字列に変える*/
	public String toString(String label){
		StringBuilder sb = new StringBuilder(label+":");
		sb.append(toString());
		return sb.toString();
	}

	/** 文字列に変える*/
	public String toFormat(){

		// The pattern keeps at most five fractional digits, so for example 1.234567 is shown as
		// 1.23457.
		DecimalFormat fmt = new DecimalFormat("##.#####");
		String realString  = fmt.format(real);
		String imageString = fmt.format(imag);

		// The minus sign from DecimalFormat doubles as the joiner, so a plus sign is inserted only
		// for a nonnegative imaginary part.
		if(imageString.contains("-"))
			return realString+imageString+"i";
		else
			return realString+"+"+imageString+"i";
	}
	/** 文字列に変える*/
	public String toFormat(String label){
		StringBuilder sb = new StringBuilder(label+":F ");
		sb.append(toFormat());
		return sb.toString();
	}

	// [[row]---------------------------------------------------------
	/** 1次元Complex vectorを文字列として表示する。
	*/
	public static String toString(Complex[] complexArray){

		int length = complexArray.length;
		StringBuilder sb = new StringBuilder("[");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toString());
			sb.append(", ");
		}
		int index = sb.length();
		// Replaces the trailing ", " after the last element with "]", so the array must hold at
		// least one element for that separator to exist.
		sb.replace(index-2,index, "]");
		return sb.toString();
	}
	// [[row]---------------------------------------------------------
	/**Overload 1次元Complex vectorを文字列として表示する。
	 * @param orient 改行の必要性 true:改行以る false:START [ END ]<br>
	*/
	public static String toString(Complex[] complexArray, boolean orient){

		int length = complexArray.length;
		StringBuilder sb = new StringBuilder("[");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toString());
			// Both separators are two characters long, which keeps the index-2 trim below correct
			// for either orientation.
			if(orient)	sb.append(",\n");
			else 	sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}

	// [[[row]]]---------------------------------------------------------
	/** Overload 1次元Complex vectorを文字列として表示する*/
	public static String toFormat(Complex[] complexArray){

		int length = complexArray.length;
		StringBuilder sb = new StringBuilder("F[");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toFormat());
			sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}
	// [[[row]]]---------------------------------------------------------
	/** Overload 1次元Complex vectorを文字列として表示する*/
	public static String toFormat(Complex[] complexArray, boolean orient){

		int length = complexArray.length;
		StringBuilder sb;
		// The orient flag also moves the opening bracket onto its own line, keeping the prefix in
		// step with the per-element newlines.
		if(orient)	sb = new StringBuilder("F \n[");
		else 	sb = new StringBuilder("F [");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toFormat());
			if(orient)	sb.append(",\n");
			else 	sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}

	// [[row]---------------------------------------------------------
	/** 1次元Complex vectorを文字列として表示する。
	 * @param label 表記題名
	*/
	public static String toString(String label, Complex[] complexArray){

		int length = complexArray.length;
		// Same layout as toString(Complex[]) with the label and a colon placed in front of the
		// bracket.
		StringBuilder sb = new StringBuilder(label+":[");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toString());
			sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}
	/** OverLoad 1次元Complex vectorを文字列として表示する。
	 * @param label 表記題名
	 * @param orient 改行の必要性 true:改行以る false:START [ END ]<br>
	*/
	public static String toString(String label, Complex[] complexArray, boolean orient){

		int length = complexArray.length;
		StringBuilder sb;
		// When orient is true the label stands on its own line and each element follows on a new
		// line.
		if(orient)	sb = new StringBuilder(label+":\n[");
		else 	sb = new StringBuilder(label+":[");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toString());
			if(orient)	sb.append(",\n");
			else 	sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}

	// [[[row]]]---------------------------------------------------------
	/** 1次元Complex vectorを文字列として表示する*/
	public static String toFormat(String label, Complex[] complexArray){

		int length = complexArray.length;
		// The label comes first, followed by the F marker that tags the formatted output.
		StringBuilder sb = new StringBuilder(label+":F [");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toFormat());
			sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}
	// [[[row]]]---------------------------------------------------------
	/** 1次元Complex vectorを文字列として表示する*/
	public static String toFormat(String label, Complex[] complexArray, boolean orient){

		int length = complexArray.length;
		StringBuilder sb;
		// As in toString(String, Complex[], boolean), orient puts each element on a line of its
		// own.
		if(orient)	sb = new StringBuilder(label+":F\n[");
		else 	sb = new StringBuilder(label+":F [");
		for(int i=0; i<length; i++){
			sb.append(complexArray[i].toFormat());
			if(orient)	sb.append(",\n");
			else 	sb.append(", ");
		}
		int index = sb.length();
		sb.replace(index-2,index, "]");
		return sb.toString();
	}
	// [[[[][][][][]]]]---------------------------------------------------------
	/** 2次元Complex mat.を文字列として表示する*/
	public static String toString(Complex[][] complexArray){ 
		int colLength = complexArray.length;
		// Every row is printed with the width of row 0, so the matrix must be rectangular and have
		// at least one row.
		int order = complexArray[0].length;

		StringBuilder sb = new StringBuilder("[");
		for(int i=0; i<colLength; i++){
			sb.append("[");
			for(int j=0; j<order; j++){
				sb.append(complexArray[i][j].toString());
				sb.append(", ");
			}
			int index = sb.length();
			// The last ", " of each row becomes "]\n", so every row ends with a bracket and a
			// newline.
			sb.replace(index-2,index, "]\n");
		}
		int index = sb.length();
		// Swaps the final newline for the closing bracket, so the output ends on the last row's
		// line.
		sb.replace(index-1,index, "]");
		return sb.toString();
	}
	
	// [[[[][][][][]]]]---------------------------------------------------------
	/** 2次元Complex mat.を文字列として表示する*/
	public static String toFormat(Complex[][] complexArray){ 
		int colLength = complexArray.length;
		int order = complexArray[0].length;

		// The leading F and newline mark the text as the rounded form from toFormat and start the
		// first row on a line of its own.
		StringBuilder sb= new StringBuilder("F\n[");
		for(int i=0; i<colLength; i++){
			sb.append("[");
			for(int j=0; j<order; j++){
				sb.append(complexArray[i][j].toFormat());
				sb.append(", ");
			}
			int index = sb.length();
			sb.replace(index-2,index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1,index, "]");
		return sb.toString();
	}

	// [[[[label][][][][]]]]---------------------------------------------------------
	/** 2次元Complex mat.を文字列として表示する*/
	public static String toString(String label, Complex[][] complexArray){ 
		int colLength = complexArray.length;
		int order = complexArray[0].length;

		// The label sits on its own line before the matrix, which then lays out one row per line
		// as in toString(Complex[][]).
		StringBuilder sb = new StringBuilder(label+":\n[");
		for(int i=0; i<colLength; i++){
			sb.append("[");
			for(int j=0; j<order; j++){
				sb.append(complexArray[i][j].toString());
				sb.append(", ");
			}
			int index = sb.length();
			sb.replace(index-2,index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1,index, "]");
		return sb.toString();
	}
	
	// [[[[label][][][][]]]]---------------------------------------------------------
	/** 2次元Complex mat.を文字列として表示する*/
	public static String toFormat(String label, Complex[][] complexArray){ 
		int colLength = complexArray.length;
		int order = complexArray[0].length;

		// Combines the label line with the rounded toFormat values, trimming each row and the
		// final newline as the unlabelled version does.
		StringBuilder sb = new StringBuilder(label+":F\n[");
		for(int i=0; i<colLength; i++){
			sb.append("[");
			for(int j=0; j<order; j++){
				sb.append(complexArray[i][j].toFormat());
				sb.append(", ");
			}
			int index = sb.length();
			sb.replace(index-2,index, "]\n");
		}
		int index = sb.length();
		sb.replace(index-1,index, "]");
		return sb.toString();
	}
}
