package cn.itcast.picture;

/**
 * Same helpers as TestDHW, plus averaging of the three azimuth angles for the tilted-gimbal case.
 */
public class testDHW3 {
	/**
	 * 角度转弧度
	 * @param angle 角度数值
	 * @return 弧度数值
	 */
	public static float angleToRadian(float angle)
	{
		return (float) (angle * (Math.PI / 180));
	}
	/**
	 * 计算角度的tan值
	 * @param angle 角度值
	 * @return 返回角度的tan值
	 */
	public static float countTan(float angle){
		// The sign is dropped before the tangent, so negative and positive angles give the same
		// value.
		return (float) Math.tan(   Math.abs(testDHW3.angleToRadian(angle))   );
	}
	/**
	 * 计算角度的cos值
	 * @param angle 角度值
	 * @return 返回角度的cos值
	 */
	public static float countCos(float angle) {
		return (float) Math.cos(Math.abs(testDHW3.angleToRadian(angle)));
	}
	/**getDistance
	 * 求到多边形边界的距离
	 * @param hight 无人机高度
	 * @param firstAngleR 无人机偏航角
	 * @return 返回无人机到多边形边界的距离
	 */
	public static float getDistance(float hight, float firstAngleR){
		// Reach is hight times |tan|. For example, 50 at 60 degrees gives about 86.6.
		return hight * countTan(firstAngleR);
	}
	/**getAverageAngle
	 * 求三个角度的平均角度
	 * @param firstAngleR 无人机方位角
	 * @param secondAngleR 无人机方位角
	 * @param thirdAngleR 无人机方位角
	 * @return 返回平均角度
	 */
	public static float getAverageAngle(float firstAngleR, float secondAngleR, float thirdAngleR){
		// A plain arithmetic mean with no wrap at 360. For example, 350, 10 and 20 give about
		// 126.7, not 6.7.
		return (firstAngleR + secondAngleR + thirdAngleR) / 3;
	}
	
	/**getHeight2
	 * 如果是一边，两个点；求到多边形下一顶点的高程
	 *@param hight 无人机的高度
	 *@param firstAngleR 无人机方位角
	 *@param secondeAngleR 无人机抬头或低头的角度
	 *@param firstAngleP 无人机第一组倾斜角
	 *@param secondAngleP 无人机第二组倾斜角
	 *@return 返回无人机到多边形边界的距离
	 */
	public static float getHeight(float hight, float firstAngleR, float secondeAngleR, float firstAngleP, float secondAngleP){
		float height = 0;
		// Signed ranges are used here, so only negative pitches qualify. Positive pitches return
		// 0.
		if(firstAngleP > -90 && firstAngleP < 0 && secondAngleP > -180 && secondAngleP < -90){
			// A zero secondeAngleR divides by zero and yields an infinite float.
			height = getDistance(hight, firstAngleR) / countTan(secondeAngleR) + hight;
		}else if(firstAngleP > -90 && firstAngleP < 0 && secondAngleP > -90 && secondAngleP < 0){
			height = hight - getDistance(hight, firstAngleR) * countTan(90 - secondeAngleR);
		}
		return height;
	}
	
	/**getHeight3
	 * 两边以上；第一二组一边，第一三组一边
	 * 求到多边形下一顶点的高程
	 *@param hight 无人机的高度
	 *@param firstAngleR 第一组无人机方位角
	 *@param secondAngleR 第二组无人机方位角
	 *@param thirdAngleR 第三组无人机方位角
	 *@param firstAngleP 无人机第一组倾斜角
	 *@param secondAngleP 无人机第二组倾斜角
	 *@param thirdAngleP 无人机第三组倾斜角
	 *@return 返回无人机到多边形边界的距离
	 */
	public static float getHeight(float hight, float firstAngleR, float secondAngleR, float thirdAngleR, 
			float firstAngleP, float secondAngleP, float thirdAngleP){
		// Returns 0 unless firstAngleP is in (-90, 0) and some branch matches.
		float heigt = 0;
		if(firstAngleP > -90 && firstAngleP < 0){
			/*如果都是两点*/
			if(secondAngleP > -180 && secondAngleP < -90 && 
					thirdAngleP > -180 && thirdAngleP < -90 &&
					thirdAngleR < secondAngleR){
				heigt = getDistance(hight, firstAngleR) *  (countTan(90 - thirdAngleR) - countTan(90 - secondAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -180 && thirdAngleP < -90 &&
					firstAngleR < secondAngleR){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - thirdAngleR) + countTan(90 - secondAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -90 && thirdAngleP < 0 &&
					firstAngleR < secondAngleR && secondAngleR < thirdAngleR){
				heigt = getDistance(hight, firstAngleR) *  (countTan(90 - secondAngleR) -countTan(90 - thirdAngleR));
			}
			/*如果都是一点，且相差大于90*/
			if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -90 && thirdAngleP < 0 &&
					firstAngleR > thirdAngleR && thirdAngleR > secondAngleR){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - secondAngleR) - countTan(90 - thirdAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -90 && thirdAngleP < 0 &&
					thirdAngleR > firstAngleR && firstAngleR > secondAngleR){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - secondAngleR) - countTan(90 - thirdAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -180 && thirdAngleP < -90 &&
					firstAngleR > secondAngleR ){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - secondAngleR) + countTan(90 - thirdAngleR));
			}
		}
		return heigt;
	}
	
	/**getWeight2
	 * 两边以上；第一二组一边，第一三组一边
	 * 当无人机的云台水平时，求多边形下一边的宽度
	 * @param hight 无人机的高度
	 * @param firstAngleR 无人机第一组方位角
	 * @param firstAngleY 无人机第一组偏航角
	 * @param secondAngleY 无人机第二组偏航角
	 * @param thirdAngleY 无人机第三组偏航角
	 * @return 无人机到多边形下一条边的宽度
	 */
	public static float getWeight(float hight, float firstAngleR, float firstAngleY, float secondAngleY, float thirdAngleY){
		// Unlike the TestDHW version, this one prints nothing. Equal yaws still match no branch.
		float weight = 0;
		float weight1, weight2;
		if(firstAngleY - secondAngleY > 0 && firstAngleY - thirdAngleY < 0 ){
			weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - secondAngleY ));
			weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY - firstAngleY ));
			weight = weight1 + weight2;
		}else if(firstAngleY - secondAngleY < 0 && firstAngleY - thirdAngleY < 0){
			// The +360 measures the yaw gap across north. For example, first 5 and second 355 give
			// 10.
			weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY + 360 - secondAngleY ));
			weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY - firstAngleY ));
			weight = weight1 + weight2;
		}else if(firstAngleY - secondAngleY > 0 && firstAngleY - thirdAngleY > 0){
			weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - secondAngleY ));
			weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY + 360 - firstAngleY ));
			weight = weight1 + weight2;
		}
		return weight;
	}
	
	/**
	 * 两边以上
	 * 当无人机的云台有倾斜角时，求多边形下一边的距离
	 * @param hight 无人机高度
	 * @param firstAngleR 第一组无人机方位角
	 * @param secondAngleR 第二组无人机方位角
	 * @param thirdAngleR 第三组无人机方位角
	 * @param firstAngleY 第一组无人机偏航角
	 * @param secondAngleY 第二组无人机偏航角
	 * @param thirdAngleY 第三组无人机偏航角
	 * @param firstAngleP 第一组无人机倾斜角
	 * @param secondAngleP 第二组无人机倾斜角
	 * @param thirdAngleP 第三组无人机倾斜角
	 * @return 多边形下一边的距离
	 */
	public static float getWeight(float hight, float firstAngleR, float secondAngleR, float thirdAngleR,
			float firstAngleY, float secondAngleY, float thirdAngleY, 
			float firstAngleP, float secondAngleP, float thirdAngleP){
		// The pitch arguments are accepted but never read below; only azimuths and yaws decide the
		// branch.
		float weight = 0;
		float weight1, weight2;
		// Non-strict comparisons here let equal yaws match, giving a zero-width part instead of
		// skipping.
		if(firstAngleY - secondAngleY >= 0 && firstAngleY - thirdAngleY <= 0 ){
			// The slant distance uses the mean of the three azimuths. A mean near 90 makes the
			// cosine near 0 and the width very large.
			weight1 = (hight / countCos(getAverageAngle(firstAngleR, secondAngleR, thirdAngleR))) * countTan((firstAngleY - secondAngleY ));
			weight2 = (hight / countCos(getAverageAngle(firstAngleR, secondAngleR, thirdAngleR))) * countTan((thirdAngleY - firstAngleY ));
			weight = weight1 + weight2;
		}else if(firstAngleY - secondAngleY < 0 && firstAngleY - thirdAngleY <= 0 && thirdAngleY < secondAngleY){
			weight1 = (hight / countCos(getAverageAngle(firstAngleR, secondAngleR, thirdAngleR))) * countTan((firstAngleY + 360 - secondAngleY ));
			weight2 = (hight / countCos(getAverageAngle(firstAngleR, secondAngleR, thirdAngleR))) * countTan((thirdAngleY - firstAngleY ));
			weight = weight1 + weight2;
		}else if(firstAngleY - secondAngleY >= 0 && firstAngleY - thirdAngleY > 0 && thirdAngleY < secondAngleY){
			weight1 = (hight / countCos(getAverageAngle(firstAngleR, secondAngleR, thirdAngleR))) * countTan((firstAngleY - secondAngleY ));
			weight2 = (hight / countCos(getAverageAngle(firstAngleR, secondAngleR, thirdAngleR))) * countTan((thirdAngleY + 360 - firstAngleY ));
			weight = weight1 + weight2;
		}
		return weight;
	}
}
